import java.io.DataInputStream;

public final class DataLoader {
    int stringCount;
    String[] strings;
    int tileCount;
    int[][] tileData;
    int groupCount;
    int[] groupSizes;
    int[][][] groupEntries;
    int mapCount;
    int[] mapSizes;
    int[][] mapLayers;
    String name;

    /**
     * Reads, in order: 3 skipped header bytes; a short string count, each string with a signed
     * byte length; a short tile count with 5 unsigned bytes each; a short group count, each with a
     * short size and then triples of shorts; a short map count, each with an unsigned byte length
     * and then unsigned bytes. The stream is closed only on success, and an error leaves the
     * fields partly filled.
     */
    public final void load(DataInputStream dis, String name) {
        try {

            this.name = name;
            dis.read(new byte[3]);
            this.stringCount = dis.readShort();
            this.strings = new String[this.stringCount];
            for (int i = 0; i < this.stringCount; i++) {
                // The length is a signed byte, so a value above 127 reads as negative and the
                // allocation throws.
                byte[] data = new byte[dis.readByte()];
                dis.read(data);
                this.strings[i] = new String(data);
            }
            this.tileCount = dis.readShort();
            this.tileData = new int[this.tileCount][5];
            for (int i = 0; i < this.tileCount; i++) {
                this.tileData[i][0] = dis.readByte() & 0xFF;
                this.tileData[i][1] = dis.readByte() & 0xFF;
                this.tileData[i][2] = dis.readByte() & 0xFF;
                this.tileData[i][3] = dis.readByte() & 0xFF;
                this.tileData[i][4] = dis.readByte() & 0xFF;
            }
            this.groupCount = dis.readShort();
            this.groupSizes = new int[this.groupCount];
            this.groupEntries = new int[this.groupCount][][];
            for (int i = 0; i < this.groupCount; i++) {
                this.groupSizes[i] = dis.readShort();
                this.groupEntries[i] = new int[this.groupSizes[i]][3];
                for (int j = 0; j < this.groupSizes[i]; j++) {
                    this.groupEntries[i][j][0] = dis.readShort();
                    this.groupEntries[i][j][1] = dis.readShort();
                    this.groupEntries[i][j][2] = dis.readShort();
                }
            }
            this.mapCount = dis.readShort();
            this.mapSizes = new int[this.mapCount];
            this.mapLayers = new int[this.mapCount][];
            for (int i = 0; i < this.mapCount; i++) {
                this.mapSizes[i] = dis.readByte() & 0xFF;
                this.mapLayers[i] = new int[this.mapSizes[i]];
                for (int j = 0; j < this.mapSizes[i]; j++) {
                    this.mapLayers[i][j] = dis.readByte() & 0xFF;
                }
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
