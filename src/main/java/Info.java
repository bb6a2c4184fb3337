/**
 * Holds a text, label, count and code; the constructor sets none of them.
 */
public final class Info {
	public Info(GameState g)
	{
	}

	String text;
	int count;
	String label;
	int code;
};
