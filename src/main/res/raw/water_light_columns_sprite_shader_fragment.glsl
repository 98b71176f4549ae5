// Water ripples with columns of light falling from the surface: bright vertical bands that sway
// slowly with lifeTime and fade towards the bottom.
precision mediump float;

uniform sampler2D texture;
uniform float lifeTime;
uniform vec2 iResolution;

varying vec2 v_textureCoord;

void main()
{
	vec2 p = v_textureCoord * iResolution;
	vec2 offset = vec2(sin(p.y * 3.0 + lifeTime), cos(p.x * 3.0 + lifeTime)) * 0.004;
	vec4 color = texture2D(texture, v_textureCoord + offset);
	float x = p.x + 0.3 * p.y + 0.5 * sin(lifeTime * 0.3);
	float columns = pow(0.5 + 0.5 * sin(x * 2.5) * sin(x * 1.3 + lifeTime * 0.2), 4.0);
	float fade = 1.0 - v_textureCoord.y;
	gl_FragColor = vec4(color.rgb + columns * fade * 0.35, color.a);
}
