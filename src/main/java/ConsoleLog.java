/**
 * Writes a message to standard output as one line.
 */
public final class ConsoleLog {
	static void log(String msg) {
		System.out.println(msg);
	}
}
