uniform mat4 u_MVP_Matrix;

attribute vec3 a_position;
attribute vec2 a_textureCoord;

varying vec2 v_textureCoord;

void main()
{
	v_textureCoord = a_textureCoord;
	gl_Position = u_MVP_Matrix * vec4(a_position, 1.0);
}
