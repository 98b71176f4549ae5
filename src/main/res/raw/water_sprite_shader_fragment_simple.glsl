// Water ripples, cheaper: one wave along each axis.
precision mediump float;

uniform sampler2D texture;
uniform float lifeTime;
uniform vec2 iResolution;

varying vec2 v_textureCoord;

void main()
{
	vec2 p = v_textureCoord * iResolution;
	vec2 offset = vec2(sin(p.y * 3.0 + lifeTime), cos(p.x * 3.0 + lifeTime)) * 0.004;
	gl_FragColor = texture2D(texture, v_textureCoord + offset);
}
