package wt.framework.element;

/** Type of GameView.loading; the game keeps no loading screen state in it. */
public class Loading
{
}
