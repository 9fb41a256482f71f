// Blends the overlay (u_texture1) over the effect image (u_texture2), weighted by the overlay's
// alpha: screen when myValue is 1.0, multiply when it is 0.0.
precision mediump float;
uniform sampler2D u_texture1;
uniform sampler2D u_texture2;
uniform float myValue;
varying vec2 v_texCoords;

void main()
{
	vec4 base = texture2D(u_texture2, v_texCoords);
	vec4 overlay = texture2D(u_texture1, v_texCoords);
	vec3 multiply = base.rgb * overlay.rgb;
	vec3 screen = 1.0 - (1.0 - base.rgb) * (1.0 - overlay.rgb);
	vec3 blended = mix(multiply, screen, myValue);
	gl_FragColor = vec4(mix(base.rgb, blended, overlay.a), base.a);
}
