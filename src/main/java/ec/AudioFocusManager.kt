package ec

/**
 * The audio-focus state of ExoPlayer's AudioFocusManager as the merged focus-change code reaches
 * it (ExoPlayer's class is not public): the requested attributes, the focus state and the last
 * player command (-1 do not play, 0 wait for focus, 1 play).
 */
class AudioFocusManager {
    /** The audio attributes focus was requested for; [status] is their content type (1 = speech). */
    class FocusRequest(@JvmField val status: Int)

    /** The focus-change listener registered on behalf of [outer]. */
    class FocusListener(@JvmField val outer: AudioFocusManager)

    @JvmField var focusRequest: FocusRequest? = null
    var focusState: Int = 0
        private set
    var playerCommand: Int = 1
        private set

    fun setState(state: Int) {
        focusState = state
    }

    fun setVolume(command: Int) {
        playerCommand = command
    }

    fun release() {
        focusState = 0
        focusRequest = null
    }
}
