/*
 * Loads a packed archive resource, named by one character, whose sub-files are then opened by name
 * as streams over one shared byte array. The constructor reads a 3-byte header, a short count, one
 * int length per file, one length-prefixed name per file and then all file data back to back;
 * openStream looks the name up and wraps that file's slice.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class PackedArchive {
	private ObjectCache cache;
	private int cacheSize;
	private String fileHead;
	private int count;
	private int[] offsets;//每个文件的偏移量
	private String[] names;
	private byte[] bytes;//原始数据
	private char prefix;
	private int[] lengths;

	public PackedArchive(char pr, int cacheS) {
		prefix = pr;
		DataInputStream in = null;
		int offset = 0;
		try {
			in = new DataInputStream("/".getClass().getResourceAsStream("/" + pr));
		} catch (Exception e) {
			e.printStackTrace();
		}

		cacheSize = cacheS;
		cache = new ObjectCache(cacheSize);

		try {
			byte[] temp = new byte[3];
			in.readFully(temp);
			fileHead = new String(temp);
			ConsoleLog.log("bin FileHead : " + fileHead);
			count = in.readShort();
			lengths  = new int[count];//存放每个文件的长度
			offsets= new int[count];//存放每个文件的偏移量
			names = new String[count];//存放每个文件的名字
			// Offsets are running sums of the lengths: lengths 10, 20 and 5 give offsets 0, 10 and
			// 30 and a 35-byte data block.
			for (int i = 0; i < count; i++) {
				int length = in.readInt();
				lengths[i] = length;//第i个文件长度
				offset += length;//偏移量增加
				offsets[i] = offset - length;//第i个文件的偏移量
			}
			for (int i = 0; i < count; i++) {//读取每个文件的名称
				// The name length byte is read signed, so each name must be at most 127 bytes.
				byte[] name = new byte[in.readByte()];
				in.readFully(name);
				names[i] = new String(name);
			}
			bytes = new byte[offset];
			in.readFully(bytes);//读取所有数据
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}//end catch(Exception)

	}

	private int indexOf(String name) {
		for (int i = 0; i < count; i++) {
			if (names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public final DataInputStream openStream(String name) {
		DataInputStream result = (DataInputStream) cache.get(name);
		if (result != null) {
			return result;
		}
		int index = indexOf(name);
		if (index >= 0) {//根据文件名称读取该文件数据
			DataInputStream dataInputStream = new DataInputStream(
					new ByteArrayInputStream(bytes, offsets[index],
							lengths[index]));
			cache.put(dataInputStream, prefix + name);
			return dataInputStream;
		} else {
			return null;
		}
	}

	public final void clearCache() {
		cache.clear();
	}

}//end class
