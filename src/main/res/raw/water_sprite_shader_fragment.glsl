// Water ripples: the texture is sampled through two crossing waves that move with lifeTime
// (seconds); iResolution is the sprite's size, so the ripples keep their size on any sprite.
precision mediump float;

uniform sampler2D texture;
uniform float lifeTime;
uniform vec2 iResolution;

varying vec2 v_textureCoord;

void main()
{
	vec2 p = v_textureCoord * iResolution;
	vec2 offset = vec2(
		sin(p.y * 3.0 + lifeTime * 1.3) + sin(p.x * 2.0 + p.y + lifeTime * 0.7),
		cos(p.x * 3.0 + lifeTime * 1.1) + cos(p.y * 2.0 - p.x + lifeTime * 0.9)) * 0.004;
	vec4 color = texture2D(texture, v_textureCoord + offset);
	float glint = 0.05 * sin(p.x * 4.0 + p.y * 3.0 + lifeTime * 2.0);
	gl_FragColor = vec4(color.rgb + glint, color.a);
}
