/*
 * Holds GLSL vertex and fragment sources as public string constants. One pair tints a sampled
 * texel by a uniform color; the other lights a uniform color with ambient light plus one
 * directional light per vertex.
 */
package fenvafen.libgdx.shader;

public class ShaderCode
{
    /**
     * a_position and a_texCoord0 match libGDX's aliases for the position and first
     * texture-coordinate attributes, so Mesh.bind can find them by name; u_worldView must hold the
     * full projection-times-model matrix.
     */
    public static final String TextureVs = "" +
        "// only vertex shader\n" +
        "attribute vec4 a_position;\n" +
        "attribute vec2 a_texCoord0;\n" +
        "\n" +
        "// available in both\n" +
        "uniform mat4 u_worldView;\n" +
        "uniform vec4 u_color;\n" +
        "\n" +
        "// to fragment shader\n" +
        "varying vec2 v_texCoords;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    v_texCoords = a_texCoord0;\n" +
        "    gl_Position = u_worldView * a_position;\n" +
        "}";

    /**
     * The output is u_color times the texel, so a transparent black u_color makes the result fully
     * transparent black.
     */
    public static final String TextureFs = "" +
        "#ifdef GL_ES\n" +
        "precision mediump float;\n" +
        "#endif\n" +
        "\n" +
        "varying vec2 v_texCoords;\n" +
        "uniform vec4 u_color;\n" +
        "uniform sampler2D u_texture;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    gl_FragColor = u_color * texture2D(u_texture, v_texCoords);\n" +
        "}";

    /**
     * The light direction is negated so that it points toward the light. The clamped dot product
     * gives 0 for faces turned away from the light, which leaves only the ambient term.
     */
    public static final String ColorVs = "" +
        "// Attribute Only in vertex shader\n" +
        "// Uniform available in both\n" +
        "// Varying to fragment shader\n" +
        "\n" +
        "// POSITION\n" +
        "attribute vec4 a_position;\n" +
        "uniform mat4 u_worldView;\n" +
        "\n" +
        "// NORMAL\n" +
        "attribute vec3 a_normal;\n" +
        "varying vec3 v_normal;\n" +
        "\n" +
        "// MATERIAL COLOR\n" +
        "uniform vec4 u_color;\n" +
        "varying vec4 v_color;\n" +
        "\n" +
        "// LIGHT\n" +
        "uniform vec3 u_ambientLight;\n" +
        "uniform vec3 u_dirLightDirection;\n" +
        "uniform vec3 u_dirLightColor;\n" +
        "varying vec3 v_ambientLight;\n" +
        "varying vec3 v_lightDiffuse;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    v_color = u_color;\n" +
        "    v_ambientLight = u_ambientLight;\n" +
        "\n" +
        "    vec3 normal = normalize(a_normal);\n" +
        "    vec3 lightDir = -u_dirLightDirection;\n" +
        "    float NdotL = clamp(dot(normal, lightDir), 0.0, 1.0);\n" +
        "    v_lightDiffuse = u_dirLightColor * NdotL;\n" +
        "\n" +
        "    gl_Position = u_worldView * a_position;\n" +
        "}";

    /**
     * Lighting scales rgb only; alpha is the material alpha unchanged.
     */
    public static final String ColorFs = "" +
        "#ifdef GL_ES\n" +
        "precision mediump float;\n" +
        "#endif\n" +
        "\n" +
        "varying vec4 v_color;\n" +
        "varying vec3 v_ambientLight;\n" +
        "varying vec3 v_lightDiffuse;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    gl_FragColor.rgb = v_color.rgb * (v_ambientLight + v_lightDiffuse);\n" +
        "    gl_FragColor.a = v_color.a;\n" +
        "}";
}
