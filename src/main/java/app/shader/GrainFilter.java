/*
 * Adds grain to an image on the GPU. The shader scales each pixel's color by a pseudo-random value
 * from its texture coordinate, then blends the result with the original by intensity. onInit finds
 * the uniform, and each draw sends the current value.
 */
package app.shader;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GrainFilter extends GPUImageFilter {

    public int intensityLocation;
    /**
     * At 0 the image is unchanged, and at 1 the grain is full. For example, red 0.8 with noise
     * 0.25 gives 0.2, and at intensity 0.5 the result is 0.5.
     */
    public float intensity = 0.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public GrainFilter() {
        // The noise depends only on the coordinate, so the grain pattern is the same on every
        // frame, and alpha passes through unchanged.
        super(NO_FILTER_VERTEX_SHADER, "precision highp float;" +
                "uniform highp sampler2D inputImageTexture; \n" +
                "uniform highp float intensity; \n" +
                "varying highp vec2 textureCoordinate; \n" +
                "float Rand(vec2 p) {\n" +
                "    return (fract(sin(dot(p.xy,vec2(12.9898,78.233))) * 43758.5453));\n" +
                "}\n" +
                "void main() {\n" +
                "   vec4 pixel = texture2D(inputImageTexture, textureCoordinate);\n" +
                "   vec4 original = pixel;\n" +
                "   pixel.rgb = original.rgb*Rand(textureCoordinate);\n" +
                "   gl_FragColor = mix(original,pixel,intensity);\n" +
                " }");
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onDrawArraysPre() {
        setIntensity(intensity);
    }
}
