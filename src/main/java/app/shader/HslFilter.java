/*
 * Passes per-color hue, saturation and brightness adjustments to a fragment shader supplied by the
 * caller. Eight color ranges each have three float values, 24 in all. onInit looks up each uniform
 * in the linked program and stores its location. Every draw uploads all 24 current values, so a
 * field changed between frames takes effect on the next draw without any setter.
 */
package app.shader;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class HslFilter extends GPUImageFilter {

    /**
     * These uniform locations are filled in by onInit and hold 0 until then. GL gives -1 for a
     * name that the shader does not declare or use.
     */
    public int redSatLocation, redHueLocation, redBrightnessLocation;
    public int orangeSatLocation, orangeHueLocation, orangeBrightnessLocation;
    public int yellowSatLocation, yellowHueLocation, yellowBrightnessLocation;
    public int greenSatLocation, greenHueLocation, greenBrightnessLocation;
    public int magentaSatLocation, magentaHueLocation, magentaBrightnessLocation;
    public int purpleSatLocation, purpleHueLocation, purpleBrightnessLocation;
    public int blueSatLocation, blueHueLocation, blueBrightnessLocation;
    public int aquaSatLocation, aquaHueLocation, aquaBrightnessLocation;

    /**
     * Callers set these values directly. All of them start at 0, and what 0 means is up to the
     * fragment shader.
     */
    public float redSat = 0, redHue = 0, redBrightness = 0;
    public float orangeSat = 0, orangeHue = 0, orangeBrightness = 0;
    public float yellowSat = 0, yellowHue = 0, yellowBrightness = 0;
    public float greenSat = 0, greenHue = 0, greenBrightness = 0;
    public float magentaSat = 0, magentaHue = 0, magentaBrightness = 0;
    public float purpleSat = 0, purpleHue = 0, purpleBrightness = 0;
    public float blueSat = 0, blueHue = 0, blueBrightness = 0;
    public float aquaSat = 0, aquaHue = 0, aquaBrightness = 0;

    /**
     * fragmentShader should declare the uniforms looked up in onInit. The vertex shader only
     * passes position and texture coordinate through.
     */
    public HslFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void onInit() {
        // The base init must build the program first, because getProgram() is read for every
        // lookup below.
        super.onInit();
        // Each name follows u_hsl_<color>_<sat|hue|brightness>; a shader that names one
        // differently leaves its location at -1.
        redSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_red_sat");
        redHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_red_hue");
        redBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_red_brightness");

        orangeSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_orange_sat");
        orangeHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_orange_hue");
        orangeBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_orange_brightness");

        yellowSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_yellow_sat");
        yellowHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_yellow_hue");
        yellowBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_yellow_brightness");

        greenSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_green_sat");
        greenHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_green_hue");
        greenBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_green_brightness");

        magentaSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_magenta_sat");
        magentaHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_magenta_hue");
        magentaBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_magenta_brightness");

        purpleSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_purple_sat");
        purpleHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_purple_hue");
        purpleBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_purple_brightness");

        blueSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_blue_sat");
        blueHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_blue_hue");
        blueBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_blue_brightness");

        aquaSatLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_aqua_sat");
        aquaHueLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_aqua_hue");
        aquaBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_hsl_aqua_brightness");
    }

    @Override
    public void onDrawArraysPre() {
        // Uploading before each draw call keeps the shader in line with the fields at draw time.
        // GL ignores an upload to location -1, so a missing uniform is skipped.
        setFloat(redHueLocation, redHue);
        setFloat(redBrightnessLocation, redBrightness);
        setFloat(redSatLocation, redSat);

        // Order within a range does not matter, since each value goes to its own uniform.
        setFloat(orangeHueLocation, orangeHue);
        setFloat(orangeBrightnessLocation, orangeBrightness);
        setFloat(orangeSatLocation, orangeSat);

        setFloat(yellowHueLocation, yellowHue);
        setFloat(yellowBrightnessLocation, yellowBrightness);
        setFloat(yellowSatLocation, yellowSat);

        setFloat(greenHueLocation, greenHue);
        setFloat(greenBrightnessLocation, greenBrightness);
        setFloat(greenSatLocation, greenSat);

        setFloat(magentaHueLocation, magentaHue);
        setFloat(magentaBrightnessLocation, magentaBrightness);
        setFloat(magentaSatLocation, magentaSat);

        setFloat(purpleHueLocation, purpleHue);
        setFloat(purpleBrightnessLocation, purpleBrightness);
        setFloat(purpleSatLocation, purpleSat);

        setFloat(blueHueLocation, blueHue);
        setFloat(blueBrightnessLocation, blueBrightness);
        setFloat(blueSatLocation, blueSat);

        // For example, setting aquaSat to 0.3 between frames reaches u_hsl_aqua_sat on the next
        // draw.
        setFloat(aquaHueLocation, aquaHue);
        setFloat(aquaBrightnessLocation, aquaBrightness);
        setFloat(aquaSatLocation, aquaSat);
    }
}
