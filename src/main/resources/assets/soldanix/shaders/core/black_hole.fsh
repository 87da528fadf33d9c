#version 150

in vec4 vertexColor;

uniform float GameTime;

out vec4 fragColor;

void main() {
    float pulse = 0.85 + 0.15 * sin(GameTime * 1200.0);
    fragColor = vec4(vertexColor.rgb * pulse, vertexColor.a);
}
