/**
 * A fixed-size ring of key and value pairs. put writes to the next slot and wraps to 0 at
 * capacity, overwriting the oldest entry. get returns the first filled slot whose key is equal.
 * With capacity 2, putting a, b and c leaves c in slot 0 and b in slot 1.
 */
public final class ObjectCache {
	private Object[] values;
	private String[] keys;
	private int capacity;
	private int count;
	private int nextIndex = -1;

	public ObjectCache(int cap) {
		this.capacity = cap;
		this.values = new Object[this.capacity];
		this.keys = new String[this.capacity];
		this.count = 0;
		this.nextIndex = -1;
	}

	public final void put(Object value, String key) {
		this.nextIndex += 1;
		if (this.nextIndex >= this.capacity) {
			this.nextIndex = 0;
		}
		this.values[this.nextIndex] = value;
		this.keys[this.nextIndex] = key;
		if (this.count < this.capacity) {
			this.count += 1;
		}
	}

	public final void clear() {
		for (int i = 0; i < this.count; i++) {
			this.values[i] = null;
			this.keys[i] = null;
		}
		this.count = 0;
		this.nextIndex = -1;
		System.gc();
	}

	public final Object get(String key) {
		for (int i = 0; i < this.count; i++) {
			if (this.keys[i].equals(key)) {
				return this.values[i];
			}
		}

		return null;
	}
}
