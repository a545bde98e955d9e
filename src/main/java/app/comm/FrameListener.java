package app.comm;

/**
 * The receiver of the frames that FrameParser dispatches.
 */
public interface FrameListener {
}
