// Bends a fish model (head towards +x) with waves that run along its body: behind u_xFrom the
// body swings sideways (z), the more the nearer the tail.
uniform mat4 u_MVP_Matrix;
uniform float u_lifeTime;
uniform float u_length;
uniform float u_xFrom;
uniform float u_waveSize;
uniform float u_wavesCount;
uniform float u_speed;

attribute vec3 a_position;
attribute vec2 a_textureCoords;
attribute float a_textureIndex;

varying vec2 v_textureCoords;
varying float v_textureIndex;

void main()
{
	vec3 p = a_position;
	float k = clamp((u_xFrom - p.x) / u_length, 0.0, 1.0);
	p.z += u_waveSize * k * sin(p.x / u_length * u_wavesCount + u_lifeTime * u_speed);
	v_textureCoords = a_textureCoords;
	v_textureIndex = a_textureIndex;
	gl_Position = u_MVP_Matrix * vec4(p, 1.0);
}
