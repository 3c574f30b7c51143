package app.lut.filters;

/**
 * Thrown by SeekBarStep.setRange when the bounds or the step do not make a range.
 */
public class StepRangeException extends Exception {
    public StepRangeException(String message) {
        super(message);
    }
}
