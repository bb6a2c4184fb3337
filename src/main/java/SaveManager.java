/*
 * Serialises the campaign state held in a GameState (date, global city array, each nation's
 * generals, cities, items and army entries, and the unowned city, general and item lists) into one
 * byte array stored as a record in the MIDP record store "sanguo". load() rebuilds those objects
 * from that record. Both sides use a column layout: the header stores list sizes, and each block's
 * offset is the sum of the sizes before it, so save() and load() must change together. hasSave()
 * reports whether a record exists, and save() uses it to delete the old store before writing.
 * Every method opens the store into the shared field and closes it through closeStore().
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the GameState that save() reads and load() overwrites, plus the record store handle and
 * byte buffer the three store methods share. The store is reopened on each call, so no handle
 * stays open between calls on a normal path.
 */
public final class SaveManager {
	/**
	 * GameState read by save() and overwritten by load(). Its lists and arrays are replaced
	 * wholesale on load, not merged.
	 */
	GameState state;
	/**
	 * Most recent handle from openRecordStore. It is reused across hasSave, save and load, so
	 * closeStore() can close whichever one is current.
	 */
	RecordStore store = null;
	/**
	 * Buffer holding the encoded save. It is built fresh by save() or filled from the record by
	 * load(), then set to null after a successful run so the array can be collected.
	 */
	byte[] data;

	/**
	 * Keeps the state reference only. Nothing touches the record store until one of the public
	 * methods is called.
	 */
	public SaveManager(final GameState state) {
		this.state = state;
	}

	/**
	 * Returns true only when the store enumerates at least one record. Any RecordStoreException is
	 * swallowed and reported as false.
	 */
	public final boolean hasSave() {
		boolean found = false;
		try {
			// The second argument true creates the store when it does not exist, so this check can
			// leave an empty store behind.
			this.store = RecordStore.openRecordStore("sanguo", true);
			final RecordEnumeration en;
			// Null filter and comparator with keepUpdated false enumerate every record in no
			// particular order. Only the presence of one is tested.
			if ((en = this.store.enumerateRecords(null, null, false))
					.hasNextElement()) {
				found = true;
			} else {
				found = false;
			}
			// Closed here so save() can delete the store or reopen it right after this check.
			this.closeStore();
		} catch (RecordStoreException ex) {
		}
		// Stays false if opening or enumerating threw, because the assignment inside the try is
		// never reached.
		return found;
	}

	// Records are stored column by column: one field for every record of a
	// list, then the next field. Returns false when the record could not be written.
	public final boolean save() {
		// Totals of roles, owned cities, items and army entries across all nations. They size the
		// buffer and fix where each later block starts.
		int nrl_add = 0;
		int ncl_add = 0;
		int ntl_add = 0;
		int nwtl_add = 0;
		// Number of entries in the global city array. Each entry takes 22 one-byte columns, and
		// the count itself is written in one byte, so it must stay below 256 to survive a round
		// trip.
		final int cl_byte = this.state.cities.length;
		// Both values equal the nation array length. One sizes the presence flags and the other
		// the 13-column nation table.
		final int Nnum = this.state.nation.length;
		final int Nall = this.state.nation.length;
		// Per-nation list sizes. They set the column stride inside each nation's blocks, so field
		// f of entry i sits at blockStart + size * f + i.
		final int[] Nrl = new int[this.state.nation.length];
		final int[] Ncl = new int[this.state.nation.length];
		final int[] Ntl = new int[this.state.nation.length];
		final int[] Nwtl = new int[this.state.nation.length];
		// Sizes of the unowned city, general and item lists. Each goes into a single header byte.
		int NULLcl = this.state.NullCity.size();
		final int NULLrl = this.state.NullRole.size();
		int NULLtl = this.state.NullTools.size();
		// A null slot counts as zero entries everywhere, so it adds nothing to the totals and
		// later takes no space in any block.
		for (int i = 0; i < Nrl.length; ++i) {
			if (this.state.nation[i] != null) {
				Nrl[i] = this.state.nation[i].roles.size();
				Ncl[i] = this.state.nation[i].cities.size();
				Ntl[i] = this.state.nation[i].items.size();
				Nwtl[i] = this.state.nation[i].wtl.size();
			} else {
				Nrl[i] = 0;
				Ncl[i] = 0;
				Ntl[i] = 0;
				Nwtl[i] = 0;
			}
			nrl_add += Nrl[i];
			ncl_add += Ncl[i];
			ntl_add += Ntl[i];
			nwtl_add += Nwtl[i];
		}
		// Rebuilds the 0/1 presence flags on the state from the current nation slots. These flags
		// are what load() uses to decide which nations to recreate.
		this.state.NationPresent = new int[this.state.nation.length];
		for (int i = 0; i < this.state.nation.length; ++i) {
			if (this.state.nation[i] == null) {
				this.state.NationPresent[i] = 0;
			} else {
				this.state.NationPresent[i] = 1;
			}
		}
		// Total size is the header (5 + 22 per global city + 1 + Nall + 9), then the 13-column
		// nation table, then 29, 21, 2 and 5 bytes per role, owned city, item and army entry, then
		// 21, 28 and 2 bytes per unowned city, general and item. Example: 2 global cities, 3
		// nation slots, 4 roles, 2 owned cities, 1 item, 1 army entry and no unowned lists give
		// 3+5+44+10+39+116+42+2+5 = 266.
		this.data = new byte[Nall + 5 + cl_byte * 22 + 10 + Nnum * 13
				+ nrl_add * 29 + ncl_add * 21 + ntl_add * 2 + nwtl_add * 5
				+ NULLcl * 21 + NULLrl * 28 + NULLtl * 2];
		// Marker printed to standard output. It does not affect the data.
		System.out.println("SSSSSSSSSSSSSSSSSSSSSSS==");
		// Every byte below is written with & 0xFF, so only the low 8 bits of each value, or of
		// each shifted part, are kept.
		try {
			// The year is stored low byte first. For example, 300 becomes 44 at offset 0 and 1 at
			// offset 1.
			this.data[0] = (byte) (this.state.G_year & 0xFF);
			this.data[1] = (byte) (this.state.G_year >> 8 & 0xFF);
			this.data[2] = (byte) (this.state.G_month & 0xFF);
			// Only one byte is kept for nation_id and the month, so values above 255 would come
			// back reduced modulo 256.
			this.data[3] = (byte) (this.state.nation_id & 0xFF);
			this.data[4] = (byte) (this.state.cities.length & 0xFF);
			// Global city columns are each cl_byte wide. With 3 cities, city 1's party is at 5 + 3
			// + 1 = 9 and its level high byte at 5 + 12 + 1 = 18.
			for (int i = 0; i < this.state.cities.length; ++i) {
				// The index is written minus one. load() passes this byte straight to the Region
				// constructor.
				this.data[5 + i] = (byte) (this.state.cities[i].index - 1 & 0xFF);
				this.data[5 + cl_byte + i] = (byte) (this.state.cities[i].party & 0xFF);
				// In this block rangeHigh gets a single column, so only its low byte is kept. The
				// owned and unowned city blocks give it two.
				this.data[5 + cl_byte * 2 + i] = (byte) (this.state.cities[i].rangeHigh & 0xFF);
				this.data[5 + cl_byte * 3 + i] = (byte) (this.state.cities[i].level & 0xFF);
				this.data[5 + cl_byte * 4 + i] = (byte) (this.state.cities[i].level >> 8 & 0xFF);
				this.data[5 + cl_byte * 5 + i] = (byte) (this.state.cities[i].weight & 0xFF);
				this.data[5 + cl_byte * 6 + i] = (byte) (this.state.cities[i].weight >> 8 & 0xFF);
				// Weight takes three bytes. For example, 70000 is stored as 112, 17 and 1 in
				// columns 5, 6 and 7.
				this.data[5 + cl_byte * 7 + i] = (byte) (this.state.cities[i].weight >> 16 & 0xFF);
				this.data[5 + cl_byte * 8 + i] = (byte) (this.state.cities[i].score & 0xFF);
				this.data[5 + cl_byte * 9 + i] = (byte) (this.state.cities[i].score >> 8 & 0xFF);
				this.data[5 + cl_byte * 10 + i] = (byte) (this.state.cities[i].rank & 0xFF);
				this.data[5 + cl_byte * 11 + i] = (byte) (this.state.cities[i].rank >> 8 & 0xFF);
				this.data[5 + cl_byte * 12 + i] = (byte) (this.state.cities[i].cost & 0xFF);
				this.data[5 + cl_byte * 13 + i] = (byte) (this.state.cities[i].cost >> 8 & 0xFF);
				this.data[5 + cl_byte * 14 + i] = (byte) (this.state.cities[i].reserve & 0xFF);
				this.data[5 + cl_byte * 15 + i] = (byte) (this.state.cities[i].reserve >> 8 & 0xFF);
				this.data[5 + cl_byte * 16 + i] = (byte) (this.state.cities[i].capacity & 0xFF);
				this.data[5 + cl_byte * 17 + i] = (byte) (this.state.cities[i].distance & 0xFF);
				this.data[5 + cl_byte * 18 + i] = (byte) (this.state.cities[i].tier & 0xFF);
				this.data[5 + cl_byte * 19 + i] = (byte) (this.state.cities[i].tier >> 8 & 0xFF);
				// zone and active exist only in the global city array, which is why that block is
				// 22 columns wide while the other city blocks are 21.
				this.data[5 + cl_byte * 20 + i] = (byte) (this.state.cities[i].zone & 0xFF);
				// Stored as 1 or 0. load() tests only bit 0.
				this.data[5 + cl_byte * 21 + i] = (byte) (this.state.cities[i].active ? 1 : 0);
			}
			// This byte sits right after the 22 city columns and tells load() how many presence
			// flags follow.
			this.data[5 + cl_byte * 22] = (byte) (this.state.nation.length & 0xFF);
			// One flag byte per nation slot. The nation table that follows keeps a column for
			// every slot, present or not.
			for (int i = 0; i < Nall; ++i) {
				this.data[6 + cl_byte * 22 + i] = (byte) (this.state.NationPresent[i] & 0xFF);
			}
			// Debug output of the counts about to be written.
			System.out.println("Nrl_add = " + nrl_add);
			System.out.println("Ncl_add = " + ncl_add);
			System.out.println("Ntl_add = " + ntl_add);
			System.out.println("Nwtl_add = " + nwtl_add);
			System.out.println("NULLcl = " + NULLcl);
			System.out.println("NULLrl = " + NULLrl);
			System.out.println("NULLtl = " + NULLtl);
			// Nine-byte count header. Roles and items get two bytes each; owned cities, army
			// entries and the three unowned lists get one, so those counts must stay below 256.
			this.data[6 + Nall + cl_byte * 22] = (byte) (nrl_add & 0xFF);
			this.data[7 + Nall + cl_byte * 22] = (byte) (nrl_add >> 8 & 0xFF);
			this.data[8 + Nall + cl_byte * 22] = (byte) (ncl_add & 0xFF);
			this.data[9 + Nall + cl_byte * 22] = (byte) (ntl_add & 0xFF);
			this.data[10 + Nall + cl_byte * 22] = (byte) (ntl_add >> 8 & 0xFF);
			this.data[11 + Nall + cl_byte * 22] = (byte) (nwtl_add & 0xFF);
			this.data[12 + Nall + cl_byte * 22] = (byte) (NULLcl & 0xFF);
			this.data[13 + Nall + cl_byte * 22] = (byte) (NULLrl & 0xFF);
			this.data[14 + Nall + cl_byte * 22] = (byte) (NULLtl & 0xFF);
			// Running offsets inside the role, city, item and army areas. They grow by each
			// present nation's block size, so nations are laid out one after another in array
			// order.
			int trl_add = 0;
			int tcl_add = 0;
			int ttl_add = 0;
			int twtl_add = 0;
			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxx");
			// Absent nations write nothing, not even their table columns, so those bytes keep the
			// zero the new array started with.
			for (int j = 0; j < this.state.nation.length; ++j) {
				if (this.state.nation[j] != null) {
					// Nation table, 13 columns each Nall wide: name id (2 bytes), selected role id
					// (2), Pcity_id (2), role count (2), city count (1), item count (2), army
					// count (1), and one zero byte. With Nall = 3, nation 1's Pcity_id low byte is
					// at tableStart + 3 * 4 + 1.
					this.data[15 + Nall + cl_byte * 22 + j] = (byte) (this.state.nation[j].nation_nameid & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall + j] = (byte) (this.state.nation[j].nation_nameid >> 8 & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 2 + j] = (byte) (this.state.nation[j].selectedRoleId & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 3 + j] = (byte) (this.state.nation[j].selectedRoleId >> 8 & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 4 + j] = (byte) (this.state.nation[j].Pcity_id & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 5 + j] = (byte) (this.state.nation[j].Pcity_id >> 8 & 0xFF);
					// These per-nation sizes let load() recover each nation's column stride. They
					// repeat the Nrl, Ncl, Ntl and Nwtl values computed above.
					this.data[15 + Nall + cl_byte * 22 + Nall * 6 + j] = (byte) (this.state.nation[j].roles.size() & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 7 + j] = (byte) (this.state.nation[j].roles.size() >> 8 & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 8 + j] = (byte) (this.state.nation[j].cities.size() & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 9 + j] = (byte) (this.state.nation[j].items.size() & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 10 + j] = (byte) (this.state.nation[j].items.size() >> 8 & 0xFF);
					this.data[15 + Nall + cl_byte * 22 + Nall * 11 + j] = (byte) (this.state.nation[j].wtl.size() & 0xFF);
					// Thirteenth column, always zero. load() never reads it.
					this.data[15 + Nall + cl_byte * 22 + Nall * 12 + j] = 0;
					// Each nation's generals form a block of Nrl[j] * 29 bytes, one column per
					// field. With Nrl[j] = 3, general 2's level is at roleStart + trl_add + 3 * 2
					// + 2.
					for (int i = 0; i < this.state.nation[j].roles.size(); ++i) {
						final General role = (General) this.state.nation[j].roles.elementAt(i);
						this.data[15 + Nall + cl_byte * 22 + Nall * 13 + trl_add + i] = (byte) (role.roleId & 0xFF);
						// The high byte of roleId sits one full column (Nrl[j] bytes) after the
						// low byte, not next to it.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j] + i] = (byte) (role.roleId >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 2 + i] = (byte) (role.level & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 3 + i] = (byte) (role.force & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 4 + i] = (byte) (role.intellect & 0xFF);
						// bingli and experience each take two columns (5/6 and 7/8). The remaining
						// numeric fields take one byte each.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 5 + i] = (byte) (role.bingli & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 6 + i] = (byte) (role.bingli >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 7 + i] = (byte) (role.experience & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 8 + i] = (byte) (role.experience >> 8 & 0xFF);
						// Equipment is stored as subtype+1, so 0 means no item. load() reverses
						// this with -1 and rebuilds the mount, weapon and token as ItemType
						// categories 2, 1 and 0.
						if (role.mountItem != null) {
							this.data[15
									+ Nall
									+ cl_byte
									* 22
									+ Nall
									* 13
									+ trl_add
									+ Nrl[j]
									* 9 + i] = (byte) (role.mountItem.subtype + 1 & 0xFF);
						} else {
							this.data[15
									+ Nall
									+ cl_byte
									* 22
									+ Nall
									* 13
									+ trl_add
									+ Nrl[j] * 9 + i] = 0;
						}
						if (role.weaponItem != null) {
							this.data[15
									+ Nall
									+ cl_byte
									* 22
									+ Nall
									* 13
									+ trl_add
									+ Nrl[j]
									* 10 + i] = (byte) (role.weaponItem.subtype + 1 & 0xFF);
						} else {
							this.data[15
									+ Nall
									+ cl_byte
									* 22
									+ Nall
									* 13
									+ trl_add
									+ Nrl[j] * 10 + i] = 0;
						}
						if (role.tokenItem != null) {
							this.data[15
									+ Nall
									+ cl_byte
									* 22
									+ Nall
									* 13
									+ trl_add
									+ Nrl[j]
									* 11 + i] = (byte) (role.tokenItem.subtype + 1 & 0xFF);
						} else {
							this.data[15
									+ Nall
									+ cl_byte
									* 22
									+ Nall
									* 13
									+ trl_add
									+ Nrl[j] * 11 + i] = 0;
						}
						// cityId, rank and the following fields keep only their low byte, so
						// values of 256 or more are not preserved.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 12 + i] = (byte) (role.cityId & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 13 + i] = (byte) (role.rank & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 14 + i] = (byte) (role.monikeji & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 15 + i] = (byte) (role.m_limit & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 16 + i] = (byte) (role.t_limit & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 17 + i] = (byte) (role.value1 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 18 + i] = (byte) (role.value2 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 19 + i] = (byte) (role.value3 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 20 + i] = (byte) (role.morale_min & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 21 + i] = (byte) (role.morale_max & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 22 + i] = (byte) (role.troop_min & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 23 + i] = (byte) (role.troop_max & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 24 + i] = (byte) (role.fangyu & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 25 + i] = (byte) (role.gongji & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 26 + i] = (byte) (role.fangshou & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 27 + i] = (byte) (role.gongxian & 0xFF);
						// Packs two booleans into one byte: bit 0 is alive and bit 1 is attacking.
						// A general with both set stores 3.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ trl_add
								+ Nrl[j]
								* 28 + i] = (byte) ((role.alive ? 1 : 0)
								+ (role.attacking ? 2 : 0));
						// The offset advances once, after the last general, by the whole block
						// size. A nation with no generals never enters the loop and adds nothing.
						if (i == this.state.nation[j].roles.size() - 1) {
							trl_add += Nrl[j] * 29;
						}
					}
					// Owned cities start after all nations' generals (nrl_add * 29), not after
					// this nation's own, so the role area has to be fully sized before any city is
					// placed.
					for (int i = 0; i < this.state.nation[j].cities.size(); ++i) {
						final Region city = (Region) this.state.nation[j].cities
								.elementAt(i);
						// Same index-minus-one convention as the global array. This block has 21
						// columns and no zone or active byte.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ tcl_add + i] = (byte) (city.index - 1 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								+ tcl_add + i] = (byte) (city.party & 0xFF);
						// rangeHigh takes two columns here (2 and 3), unlike the global array.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 2 + tcl_add + i] = (byte) (city.rangeHigh & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 3 + tcl_add + i] = (byte) (city.rangeHigh >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 4 + tcl_add + i] = (byte) (city.level & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 5 + tcl_add + i] = (byte) (city.level >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 6 + tcl_add + i] = (byte) (city.weight & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 7 + tcl_add + i] = (byte) (city.weight >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 8 + tcl_add + i] = (byte) (city.weight >> 16 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 9 + tcl_add + i] = (byte) (city.score & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 10 + tcl_add + i] = (byte) (city.score >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 11 + tcl_add + i] = (byte) (city.rank & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 12 + tcl_add + i] = (byte) (city.rank >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 13 + tcl_add + i] = (byte) (city.cost & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 14 + tcl_add + i] = (byte) (city.cost >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 15 + tcl_add + i] = (byte) (city.reserve & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 16 + tcl_add + i] = (byte) (city.reserve >> 8 & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 17 + tcl_add + i] = (byte) (city.capacity & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 18 + tcl_add + i] = (byte) (city.distance & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 19 + tcl_add + i] = (byte) (city.tier & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ Ncl[j]
								* 20 + tcl_add + i] = (byte) (city.tier >> 8 & 0xFF);
						// Moves past this nation's Ncl[j] * 21 city bytes so the next present
						// nation's cities follow directly.
						if (i == this.state.nation[j].cities.size() - 1) {
							tcl_add += Ncl[j] * 21;
						}
					}
					// Item block: category in column 0 and subtype in column 1, each Ntl[j] wide,
					// starting after every owned city (ncl_add * 21).
					for (int i = 0; i < this.state.nation[j].items.size(); ++i) {
						final ItemType tools = (ItemType) this.state.nation[j].items
								.elementAt(i);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ ttl_add + i] = (byte) (tools.category & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ Ntl[j]
								+ ttl_add + i] = (byte) (tools.subtype & 0xFF);
						// Advances by two columns' worth once the nation's last item is written.
						if (i == this.state.nation[j].items.size() - 1) {
							ttl_add += Ntl[j] * 2;
						}
					}
					// Army block, five columns: troops (2 bytes), supply (1), client (2). It
					// starts after all item bytes.
					for (int i = 0; i < this.state.nation[j].wtl.size(); ++i) {
						final ArmyData wtools = (ArmyData) this.state.nation[j].wtl
								.elementAt(i);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ ntl_add
								* 2
								+ twtl_add + i] = (byte) (wtools.troops & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ ntl_add
								* 2
								+ Nwtl[j]
								+ twtl_add + i] = (byte) (wtools.troops >> 8 & 0xFF);
						// supply keeps only its low byte, while troops and client keep two.
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ ntl_add
								* 2
								+ Nwtl[j]
								* 2 + twtl_add + i] = (byte) (wtools.supply & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ ntl_add
								* 2
								+ Nwtl[j]
								* 3 + twtl_add + i] = (byte) (wtools.client & 0xFF);
						this.data[15
								+ Nall
								+ cl_byte
								* 22
								+ Nall
								* 13
								+ nrl_add
								* 29
								+ ncl_add
								* 21
								+ ntl_add
								* 2
								+ Nwtl[j]
								* 4 + twtl_add + i] = (byte) (wtools.client >> 8 & 0xFF);
						// Advances past this nation's Nwtl[j] * 5 bytes, which is also the end of
						// the nation-owned data.
						if (i == this.state.nation[j].wtl.size() - 1) {
							twtl_add += Nwtl[j] * 5;
						}
					}
				}
			}
			// Start of the unowned data. It equals the buffer length minus the unowned blocks; in
			// the 266-byte example with empty unowned lists it is exactly 266.
			final int d_way_byte = 15 + Nall + cl_byte * 22 + Nall * 13
					+ nrl_add * 29 + ncl_add * 21 + ntl_add * 2 + nwtl_add * 5;
			// Unowned cities use the same 21 columns as owned cities, with NULLcl as the stride.
			for (int k = 0; k < this.state.NullCity.size(); ++k) {
				final Region city2 = (Region) this.state.NullCity
						.elementAt(k);
				this.data[d_way_byte + k] = (byte) (city2.index - 1 & 0xFF);
				this.data[d_way_byte + NULLcl + k] = (byte) (city2.party & 0xFF);
				this.data[d_way_byte + NULLcl * 2 + k] = (byte) (city2.rangeHigh & 0xFF);
				this.data[d_way_byte + NULLcl * 3 + k] = (byte) (city2.rangeHigh >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 4 + k] = (byte) (city2.level & 0xFF);
				this.data[d_way_byte + NULLcl * 5 + k] = (byte) (city2.level >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 6 + k] = (byte) (city2.weight & 0xFF);
				this.data[d_way_byte + NULLcl * 7 + k] = (byte) (city2.weight >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 8 + k] = (byte) (city2.weight >> 16 & 0xFF);
				this.data[d_way_byte + NULLcl * 9 + k] = (byte) (city2.score & 0xFF);
				this.data[d_way_byte + NULLcl * 10 + k] = (byte) (city2.score >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 11 + k] = (byte) (city2.rank & 0xFF);
				this.data[d_way_byte + NULLcl * 12 + k] = (byte) (city2.rank >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 13 + k] = (byte) (city2.cost & 0xFF);
				this.data[d_way_byte + NULLcl * 14 + k] = (byte) (city2.cost >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 15 + k] = (byte) (city2.reserve & 0xFF);
				this.data[d_way_byte + NULLcl * 16 + k] = (byte) (city2.reserve >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 17 + k] = (byte) (city2.capacity & 0xFF);
				this.data[d_way_byte + NULLcl * 18 + k] = (byte) (city2.distance & 0xFF);
				this.data[d_way_byte + NULLcl * 19 + k] = (byte) (city2.tier & 0xFF);
				this.data[d_way_byte + NULLcl * 20 + k] = (byte) (city2.tier >> 8 & 0xFF);
			}
			// Unowned generals have 28 columns, one fewer than owned ones, because no
			// alive/attacking byte is written for them.
			for (int k = 0; k < this.state.NullRole.size(); ++k) {
				final General role2 = (General) this.state.NullRole
						.elementAt(k);
				this.data[d_way_byte + NULLcl * 21 + k] = (byte) (role2.roleId & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl + k] = (byte) (role2.roleId >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 2 + k] = (byte) (role2.level & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 3 + k] = (byte) (role2.force & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 4 + k] = (byte) (role2.intellect & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 5 + k] = (byte) (role2.bingli & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 6 + k] = (byte) (role2.bingli >> 8 & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 7 + k] = (byte) (role2.experience & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 8 + k] = (byte) (role2.experience >> 8 & 0xFF);
				// Equipment bytes use the same subtype-plus-one encoding as owned generals, so 0
				// still means an empty slot.
				if (role2.mountItem != null) {
					this.data[d_way_byte + NULLcl * 21 + NULLrl * 9 + k] = (byte) (role2.mountItem.subtype + 1 & 0xFF);
				} else {
					this.data[d_way_byte + NULLcl * 21 + NULLrl * 9 + k] = 0;
				}
				if (role2.weaponItem != null) {
					this.data[d_way_byte + NULLcl * 21 + NULLrl * 10 + k] = (byte) (role2.weaponItem.subtype + 1 & 0xFF);
				} else {
					this.data[d_way_byte + NULLcl * 21 + NULLrl * 10 + k] = 0;
				}
				if (role2.tokenItem != null) {
					this.data[d_way_byte + NULLcl * 21 + NULLrl * 11 + k] = (byte) (role2.tokenItem.subtype + 1 & 0xFF);
				} else {
					this.data[d_way_byte + NULLcl * 21 + NULLrl * 11 + k] = 0;
				}
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 12 + k] = (byte) (role2.cityId & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 13 + k] = (byte) (role2.rank & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 14 + k] = (byte) (role2.monikeji & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 15 + k] = (byte) (role2.m_limit & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 16 + k] = (byte) (role2.t_limit & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 17 + k] = (byte) (role2.value1 & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 18 + k] = (byte) (role2.value2 & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 19 + k] = (byte) (role2.value3 & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 20 + k] = (byte) (role2.morale_min & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 21 + k] = (byte) (role2.morale_max & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 22 + k] = (byte) (role2.troop_min & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 23 + k] = (byte) (role2.troop_max & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 24 + k] = (byte) (role2.fangyu & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 25 + k] = (byte) (role2.gongji & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 26 + k] = (byte) (role2.fangshou & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 27 + k] = (byte) (role2.gongxian & 0xFF);
			}
			// Unowned items are the last block. The final byte written is at d_way_byte + NULLcl *
			// 21 + NULLrl * 28 + NULLtl * 2 - 1, the last index of the buffer.
			for (int k = 0; k < this.state.NullTools.size(); ++k) {
				final ItemType tools2 = (ItemType) this.state.NullTools
						.elementAt(k);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 28 + k] = (byte) (tools2.category & 0xFF);
				this.data[d_way_byte + NULLcl * 21 + NULLrl * 28 + NULLtl + k] = (byte) (tools2.subtype & 0xFF);
			}
			// Debug marker. It is reached only after every block has been filled.
			System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyy");
			// hasSave() opens and closes the store itself. When a record exists, the whole store
			// is deleted and recreated, so the new record replaces the old one instead of sitting
			// beside it.
			if (this.hasSave()) {
				deleteStore();
				this.store = RecordStore.openRecordStore("sanguo", true);
				// The buffer is written as a single record. load() reads back whichever record the
				// enumeration yields first.
				this.store.addRecord(this.data, 0, this.data.length);
				this.closeStore();
			} else {
				// No record was found, so the store that hasSave() created or found empty receives
				// the record directly.
				this.store = RecordStore.openRecordStore("sanguo", true);
				this.store.addRecord(this.data, 0, this.data.length);
				this.closeStore();
			}
			// Released only on success. The failure paths below leave the partly built buffer in
			// the field.
			this.data = null;
			return true;
		} catch (NullPointerException ex2) {
			return false;
		} catch (RecordStoreException ex) {
			this.closeStore();
			return false;
		}
	}

	/**
	 * Replaces the state's date, city array, nations and unowned lists with what the stored record
	 * holds, reading the layout save() writes in the same order. Nothing is returned; failure is
	 * silent.
	 */
	public final void load() {
		try {
			System.out.println("egaegegaege");
			// Opening with create set to true means a missing store is created empty rather than
			// raising an error here.
			this.store = RecordStore.openRecordStore("sanguo", true);
			int cl_byte = 0;
			this.data = new byte[1];
			System.out.println("tempdata == " + this.data.length);
			final RecordEnumeration en;
			// On an empty store, nextRecordId throws InvalidRecordIDException, a
			// RecordStoreException. It is caught below before any state field has been changed.
			final int recordId = (en = this.store.enumerateRecords(null,
					null, false)).nextRecordId();
			this.data = this.store.getRecord(recordId);
			System.out.println("tempdata == " + this.data.length);
			// Bytes are signed in Java, so each byte is masked after widening. For example, stored
			// bytes 44 and 1 give 44 + (1 << 8) = 300, and a high byte of 0x81 becomes 0x8100
			// instead of a negative number.
			this.state.G_year = (this.data[0] & 0xFF)
					+ (this.data[1] << 8 & 0xFF00);
			this.state.G_month = this.data[2] & 0xFF;
			this.state.nation_id = this.data[3] & 0xFF;
			// The city count byte both sizes the new array and sets the column stride cl_byte for
			// every global-city field that follows.
			this.state.cities = new Region[this.data[4] & 0xFF];
			cl_byte = this.state.cities.length;
			for (int i = 0; i < this.state.cities.length; ++i) {
				// The Region is built from the stored byte, which holds the index minus one as
				// save() wrote it.
				this.state.cities[i] = new Region(this.state, this.data[5 + i] & 0xFF);
				this.state.cities[i].party = (this.data[5 + cl_byte
						+ i] & 0xFF);
				this.state.cities[i].rangeHigh = (this.data[5 + cl_byte
						* 2 + i] & 0xFF);
				// Two-byte fields are rebuilt as low + (high << 8 & 0xFF00), matching the
				// low-byte-first order of save().
				this.state.cities[i].level = (this.data[5 + cl_byte
						* 3 + i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 4 + i] << 8 & 0xFF00);
				this.state.cities[i].weight = (this.data[5 + cl_byte
						* 5 + i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 6 + i] << 8 & 0xFF00)
						+ (this.data[5 + cl_byte * 7 + i] << 16 & 0xFF0000);
				this.state.cities[i].score = (this.data[5 + cl_byte
						* 8 + i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 9 + i] << 8 & 0xFF00);
				this.state.cities[i].rank = (this.data[5 + cl_byte
						* 10 + i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 11 + i] << 8 & 0xFF00);
				this.state.cities[i].cost = (this.data[5 + cl_byte
						* 12 + i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 13 + i] << 8 & 0xFF00);
				this.state.cities[i].reserve = (this.data[5 + cl_byte
						* 14 + i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 15 + i] << 8 & 0xFF00);
				this.state.cities[i].capacity = (this.data[5 + cl_byte
						* 16 + i] & 0xFF);
				this.state.cities[i].distance = (this.data[5 + cl_byte
						* 17 + i] & 0xFF);
				this.state.cities[i].tier = (this.data[5 + cl_byte * 18
						+ i]
						& 0xFF)
						+ (this.data[5 + cl_byte * 19 + i] << 8 & 0xFF00);
				this.state.cities[i].zone = (this.data[5 + cl_byte * 20
						+ i] & 0xFF);
				// Only bit 0 is tested, so any stored odd value reads as active.
				this.state.cities[i].active = ((this.data[5 + cl_byte
						* 21 + i] & 0x1) == 0x1);
			}
			// The nation count byte comes right after the 22 global-city columns. It sizes the
			// array, and every slot starts null.
			this.state.nation = new GameDataManager[this.data[5
					+ cl_byte * 22] & 0xFF];
			final int NationPresent_num = this.state.nation.length;
			final int Nrl_num = this.state.nation.length;
			final int[] Nrl = new int[Nrl_num];
			final int[] Ncl = new int[Nrl_num];
			final int[] Ntl = new int[Nrl_num];
			final int[] Nwtl = new int[Nrl_num];
			// Presence flags are copied unmasked. They were written as 0 or 1, so the sign does
			// not matter, and only a nonzero value recreates a nation.
			this.state.NationPresent = new int[this.state.nation.length];
			for (int j = 0; j < this.state.NationPresent.length; ++j) {
				this.state.NationPresent[j] = this.data[6 + cl_byte * 22 + j];
			}
			// Header totals. Nrl_add, Ncl_add, Ntl_add and Nwtl_add fix where the city, item, army
			// and unowned areas begin, so they must equal the sums of the per-nation counts read
			// below, as save() guarantees.
			int Nrl_add = (this.data[6 + NationPresent_num + cl_byte
					* 22] & 0xFF)
					+ (this.data[7 + NationPresent_num + cl_byte * 22] << 8 & 0xFF00);
			final int Ncl_add = this.data[8 + NationPresent_num + cl_byte
					* 22] & 0xFF;
			final int Ntl_add = (this.data[9 + NationPresent_num
					+ cl_byte * 22] & 0xFF)
					+ (this.data[10 + NationPresent_num + cl_byte * 22] << 8 & 0xFF00);
			final int Nwtl_add = this.data[11 + NationPresent_num
					+ cl_byte * 22] & 0xFF;
			final int NULLcl = this.data[12 + NationPresent_num
					+ cl_byte * 22] & 0xFF;
			final int NULLrl = this.data[13 + NationPresent_num
					+ cl_byte * 22] & 0xFF;
			final int NULLtl = this.data[14 + NationPresent_num
					+ cl_byte * 22] & 0xFF;
			System.out.println("Nrl_add = " + Nrl_add);
			System.out.println("Ncl_add = " + Ncl_add);
			System.out.println("Ntl_add = " + Ntl_add);
			System.out.println("Nwtl_add = " + Nwtl_add);
			// Running offsets that advance per present nation in array order, mirroring save().
			int trl_add = 0;
			int tcl_add = 0;
			int ttl_add = 0;
			int twtl_add = 0;
			// Slots flagged absent stay null and consume no block bytes.
			for (int num = 0; num < this.state.nation.length; ++num) {
				if (this.state.NationPresent[num] != 0) {
					// Each present nation is recreated from the constructor, and its lists are
					// then filled by addElement in stored order.
					this.state.nation[num] = new GameDataManager(this.state);
					this.state.nation[num].nation_nameid = (this.data[15
							+ NationPresent_num + cl_byte * 22 + num]
							& 0xFF)
							+ (this.data[15 + NationPresent_num + cl_byte
									* 22 + NationPresent_num + num] << 8 & 0xFF00);
					System.out
							.println("game_nation.nation_nameid == "
									+ this.state.nation[num].nation_nameid);
					this.state.nation[num].selectedRoleId = (this.data[15
							+ NationPresent_num + cl_byte * 22
							+ NationPresent_num * 2 + num]
							& 0xFF)
							+ (this.data[15 + NationPresent_num + cl_byte
									* 22 + NationPresent_num * 3 + num] << 8 & 0xFF00);
					this.state.nation[num].Pcity_id = (this.data[15
							+ NationPresent_num + cl_byte * 22
							+ NationPresent_num * 4 + num]
							& 0xFF)
							+ (this.data[15 + NationPresent_num + cl_byte
									* 22 + NationPresent_num * 5 + num] << 8 & 0xFF00);
					// Per-nation sizes from the nation table. They are the column strides for this
					// nation's role, city, item and army blocks.
					Nrl[num] = (this.data[15 + NationPresent_num + cl_byte
							* 22 + NationPresent_num * 6 + num]
							& 0xFF)
							+ (this.data[15 + NationPresent_num + cl_byte
									* 22 + NationPresent_num * 7 + num] << 8 & 0xFF00);
					Ncl[num] = (this.data[15 + NationPresent_num + cl_byte
							* 22 + NationPresent_num * 8 + num] & 0xFF);
					Ntl[num] = (this.data[15 + NationPresent_num + cl_byte
							* 22 + NationPresent_num * 9 + num]
							& 0xFF)
							+ (this.data[15 + NationPresent_num + cl_byte
									* 22 + NationPresent_num * 10 + num] << 8 & 0xFF00);
					Nwtl[num] = (this.data[15 + NationPresent_num
							+ cl_byte * 22 + NationPresent_num * 11 + num] & 0xFF);
					// Rebuilds generals field by field from the 29-column block. For example,
					// general 1's force with Nrl[num] = 2 comes from roleStart + trl_add + 2 * 3 +
					// 1.
					for (int i = 0; i < Nrl[num]; ++i) {
						final General role = new General(this.state, 0, "");
						// The high byte is one full column (Nrl[num] bytes) after the low byte, as
						// in save().
						role.roleId = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num + cl_byte * 22
										+ NationPresent_num * 13 + trl_add + Nrl[num] + i] << 8 & 0xFF00);
						role.level = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 2 + i] & 0xFF);
						// equipmentLevel is not stored. It is restored from level.
						role.equipmentLevel = role.level;
						role.force = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 3 + i] & 0xFF);
						role.intellect = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 4 + i] & 0xFF);
						role.bingli = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 5 + i] & 0xFF)
								+ (this.data[15 + NationPresent_num + cl_byte * 22
										+ NationPresent_num * 13 + trl_add + Nrl[num] * 6 + i] << 8 & 0xFF00);
						role.experience = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 7 + i] & 0xFF)
								+ (this.data[15 + NationPresent_num + cl_byte * 22
										+ NationPresent_num * 13 + trl_add + Nrl[num] * 8 + i] << 8 & 0xFF00);
						// The charm, politics and mountId fields temporarily hold the three
						// equipment bytes, each of which is subtype+1. Zero leaves the slot empty.
						role.charm = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 9 + i] & 0xFF);
						role.politics = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 10 + i] & 0xFF);
						role.mountId = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 11 + i] & 0xFF);
						if (role.charm != 0) {
							role.mountItem = new ItemType(2, role.charm - 1);
						}
						if (role.politics != 0) {
							role.weaponItem = new ItemType(1, role.politics - 1);
						}
						if (role.mountId != 0) {
							role.tokenItem = new ItemType(0, role.mountId - 1);
						}
						role.cityId = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 12 + i] & 0xFF);
						role.rank = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 13 + i] & 0xFF);
						role.monikeji = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 14 + i] & 0xFF);
						role.m_limit = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 15 + i] & 0xFF);
						role.t_limit = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 16 + i] & 0xFF);
						role.value1 = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 17 + i] & 0xFF);
						role.value2 = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 18 + i] & 0xFF);
						role.value3 = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 19 + i] & 0xFF);
						role.morale_min = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 20 + i] & 0xFF);
						role.morale_max = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 21 + i] & 0xFF);
						role.troop_min = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 22 + i] & 0xFF);
						role.troop_max = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 23 + i] & 0xFF);
						role.fangyu = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 24 + i] & 0xFF);
						role.gongji = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 25 + i] & 0xFF);
						role.fangshou = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 26 + i] & 0xFF);
						role.gongxian = (this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 27 + i] & 0xFF);
						// Bit 0 of column 28 restores alive, and bit 1, read on the next line,
						// restores attacking.
						role.alive = ((this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 28 + i] & 0x1) == 0x1);
						role.attacking = ((this.data[15 + NationPresent_num + cl_byte * 22
								+ NationPresent_num * 13 + trl_add + Nrl[num] * 28 + i] >> 1 & 0x1) == 0x1);
						// Same once-per-nation advance as in save(), keeping the offsets of both
						// sides in step.
						if (i == Nrl[num] - 1) {
							trl_add += Nrl[num] * 29;
						}
						// Vector order is preserved, so generals come back in the order they were
						// saved.
						this.state.nation[num].roles.addElement(role);
					}
					// The city area base uses the header total Nrl_add * 29, the same value save()
					// used for nrl_add * 29.
					for (int i = 0; i < Ncl[num]; ++i) {
						final Region city = new Region(this.state, this.data[15 + NationPresent_num
								+ cl_byte * 22 + NationPresent_num * 13
								+ Nrl_add * 29 + tcl_add + i]
								& 0xFF);
						city.party = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								+ tcl_add + i] & 0xFF);
						city.rangeHigh = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 2 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 3
										+ tcl_add + i] << 8 & 0xFF00);
						city.level = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 4 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 5
										+ tcl_add + i] << 8 & 0xFF00);
						city.weight = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 6 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 7
										+ tcl_add + i] << 8 & 0xFF00)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 8
										+ tcl_add + i] << 16 & 0xFF0000);
						city.score = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 9 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 10
										+ tcl_add + i] << 8 & 0xFF00);
						city.rank = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 11 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 12
										+ tcl_add + i] << 8 & 0xFF00);
						city.cost = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 13 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 14
										+ tcl_add + i] << 8 & 0xFF00);
						city.reserve = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 15 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 16
										+ tcl_add + i] << 8 & 0xFF00);
						city.capacity = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 17 + tcl_add + i] & 0xFF);
						city.distance = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 18 + tcl_add + i] & 0xFF);
						city.tier = (this.data[15
								+ NationPresent_num
								+ cl_byte
								* 22
								+ NationPresent_num
								* 13
								+ Nrl_add
								* 29
								+ Ncl[num]
								* 19 + tcl_add + i] & 0xFF)
								+ (this.data[15 + NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl[num]
										* 20
										+ tcl_add + i] << 8 & 0xFF00);
						// Skips this nation's 21 city columns once its last city is read.
						if (i == Ncl[num] - 1) {
							tcl_add += Ncl[num] * 21;
						}
						this.state.nation[num].cities.addElement(city);
					}
					// The ItemType is rebuilt from its category and subtype columns, the only two
					// item fields the format keeps.
					for (int i = 0; i < Ntl[num]; ++i) {
						final ItemType tools = new ItemType(
								this.data[15 + NationPresent_num + cl_byte * 22
										+ NationPresent_num * 13 + Nrl_add
										* 29 + Ncl_add * 21 + ttl_add + i]
										& 0xFF,
								this.data[15 + NationPresent_num + cl_byte * 22
										+ NationPresent_num * 13 + Nrl_add
										* 29 + Ncl_add * 21 + Ntl[num]
										+ ttl_add + i] & 0xFF);
						// Advances by two columns per item, once per nation.
						if (i == Ntl[num] - 1) {
							ttl_add += Ntl[num] * 2;
						}
						this.state.nation[num].items.addElement(tools);
					}
					// ArmyData is rebuilt from troops (two bytes), supply (one byte) and client
					// (two bytes), in that argument order.
					for (int i = 0; i < Nwtl[num]; ++i) {
						final ArmyData wtools = new ArmyData(
								(this.data[15 + NationPresent_num + cl_byte
										* 22 + NationPresent_num * 13 + Nrl_add
										* 29 + Ncl_add * 21 + Ntl_add * 2
										+ twtl_add + i] & 0xFF)
										+ (this.data[15
												+ NationPresent_num
												+ cl_byte
												* 22
												+ NationPresent_num
												* 13
												+ Nrl_add
												* 29
												+ Ncl_add
												* 21
												+ Ntl_add
												* 2
												+ Nwtl[num] + twtl_add + i] << 8 & 0xFF00),
								this.data[15
										+ NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl_add
										* 21
										+ Ntl_add
										* 2
										+ Nwtl[num]
										* 2 + twtl_add + i] & 0xFF,
								(this.data[15
										+ NationPresent_num
										+ cl_byte
										* 22
										+ NationPresent_num
										* 13
										+ Nrl_add
										* 29
										+ Ncl_add
										* 21
										+ Ntl_add
										* 2
										+ Nwtl[num]
										* 3 + twtl_add + i] & 0xFF)
										+ (this.data[15
												+ NationPresent_num
												+ cl_byte
												* 22
												+ NationPresent_num
												* 13
												+ Nrl_add
												* 29
												+ Ncl_add
												* 21
												+ Ntl_add
												* 2
												+ Nwtl[num]
												* 4 + twtl_add + i] << 8 & 0xFF00));
						// Advances by five columns per army entry, once per nation.
						if (i == Nwtl[num] - 1) {
							twtl_add += Nwtl[num] * 5;
						}
						this.state.nation[num].wtl.addElement(wtools);
					}
				}
			}
			// Same sum as d_way_byte in save(): the first byte after all nation-owned data.
			final int NULL_cl_byte = 15 + NationPresent_num + cl_byte * 22
					+ NationPresent_num * 13 + Nrl_add * 29 + Ncl_add * 21
					+ Ntl_add * 2 + Nwtl_add * 5;
			// A new Vector replaces the old list, so unowned cities from before the load are
			// dropped, not merged.
			this.state.NullCity = new Vector();
			// Reads the 21-column unowned city block with NULLcl as the stride. A count of zero
			// leaves the list empty.
			for (int k = 0; k < NULLcl; ++k) {
				final Region city2 = new Region(this.state, this.data[NULL_cl_byte + k] & 0xFF);
				city2.party = (this.data[NULL_cl_byte + NULLcl + k] & 0xFF);
				city2.rangeHigh = (this.data[NULL_cl_byte + NULLcl * 2 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 3 + k] << 8 & 0xFF00);
				city2.level = (this.data[NULL_cl_byte + NULLcl * 4 + k] & 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 5 + k] << 8 & 0xFF00);
				city2.weight = (this.data[NULL_cl_byte + NULLcl * 6 + k] & 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 7 + k] << 8 & 0xFF00)
						+ (this.data[NULL_cl_byte + NULLcl * 8 + k] << 16 & 0xFF0000);
				city2.score = (this.data[NULL_cl_byte + NULLcl * 9 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 10 + k] << 8 & 0xFF00);
				city2.rank = (this.data[NULL_cl_byte + NULLcl * 11 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 12 + k] << 8 & 0xFF00);
				city2.cost = (this.data[NULL_cl_byte + NULLcl * 13 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 14 + k] << 8 & 0xFF00);
				city2.reserve = (this.data[NULL_cl_byte + NULLcl * 15 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 16 + k] << 8 & 0xFF00);
				city2.capacity = (this.data[NULL_cl_byte + NULLcl * 17
						+ k] & 0xFF);
				city2.distance = (this.data[NULL_cl_byte + NULLcl * 18
						+ k] & 0xFF);
				city2.tier = (this.data[NULL_cl_byte + NULLcl * 19 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 20 + k] << 8 & 0xFF00);
				this.state.NullCity.addElement(city2);
			}
			// Unowned generals use 28 columns starting after the NULLcl * 21 city bytes.
			this.state.NullRole = new Vector();
			for (int k = 0; k < NULLrl; ++k) {
				// Built from the constructor arguments shown, then every stored field is assigned.
				// alive and attacking are not stored for these generals, so they keep whatever the
				// constructor sets.
				final General role2 = new General(this.state, 0, "");
				role2.roleId = (this.data[NULL_cl_byte + NULLcl * 21 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 21 + NULLrl + k] << 8 & 0xFF00);
				role2.level = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 2 + k] & 0xFF);
				// As for owned generals, equipmentLevel is restored from level.
				role2.equipmentLevel = role2.level;
				role2.force = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 3 + k] & 0xFF);
				role2.intellect = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 4 + k] & 0xFF);
				role2.bingli = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 5 + k]
						& 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 21 + NULLrl
								* 6 + k] << 8 & 0xFF00);
				role2.experience = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 7 + k] & 0xFF)
						+ (this.data[NULL_cl_byte + NULLcl * 21 + NULLrl
								* 8 + k] << 8 & 0xFF00);
				role2.charm = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 9 + k] & 0xFF);
				role2.politics = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 10 + k] & 0xFF);
				role2.mountId = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 11 + k] & 0xFF);
				// A nonzero equipment byte becomes a new ItemType of category 2, 1 or 0 with
				// subtype byte minus one, matching the owned-general path.
				if (role2.charm != 0) {
					role2.mountItem = new ItemType(2, role2.charm - 1);
				}
				if (role2.politics != 0) {
					role2.weaponItem = new ItemType(1, role2.politics - 1);
				}
				if (role2.mountId != 0) {
					role2.tokenItem = new ItemType(0, role2.mountId - 1);
				}
				role2.cityId = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 12 + k] & 0xFF);
				role2.rank = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 13 + k] & 0xFF);
				role2.monikeji = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 14 + k] & 0xFF);
				role2.m_limit = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 15 + k] & 0xFF);
				role2.t_limit = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 16 + k] & 0xFF);
				role2.value1 = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 17 + k] & 0xFF);
				role2.value2 = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 18 + k] & 0xFF);
				role2.value3 = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 19 + k] & 0xFF);
				role2.morale_min = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 20 + k] & 0xFF);
				role2.morale_max = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 21 + k] & 0xFF);
				role2.troop_min = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 22 + k] & 0xFF);
				role2.troop_max = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 23 + k] & 0xFF);
				role2.fangyu = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 24 + k] & 0xFF);
				role2.gongji = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 25 + k] & 0xFF);
				role2.fangshou = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 26 + k] & 0xFF);
				role2.gongxian = (this.data[NULL_cl_byte + NULLcl * 21
						+ NULLrl * 27 + k] & 0xFF);
				this.state.NullRole.addElement(role2);
			}
			// Unowned items come from the last two columns, category then subtype, with NULLtl as
			// the stride.
			this.state.NullTools = new Vector();
			for (int k = 0; k < NULLtl; ++k) {
				final ItemType tools2 = new ItemType(
						this.data[NULL_cl_byte + NULLcl * 21 + NULLrl * 28
								+ k] & 0xFF,
						this.data[NULL_cl_byte + NULLcl * 21 + NULLrl * 28
								+ NULLtl + k] & 0xFF);
				this.state.NullTools.addElement(tools2);
			}
			// Debug dump of what was loaded. It only prints and changes no state.
			System.out.println("G_year == " + this.state.G_year);
			System.out.println("G_month == " + this.state.G_month);
			System.out.println("nation_id == " + this.state.nation_id);
			System.out.println("game_city.length == " + this.state.cities.length);
			System.out.println("game_nation.length == " + this.state.nation.length);
			System.out.println("NullCity.size == " + this.state.NullCity.size());
			System.out.println("NullRole.size == " + this.state.NullRole.size());
			System.out.println("NullTools.size == " + this.state.NullTools.size());
			// Walks the rebuilt nations for debug output. Null slots are skipped, since absent
			// nations were never recreated.
			for (int n = 0; n < this.state.nation.length; ++n) {
				if (this.state.nation[n] != null) {
					System.out.println("num == " + n);
					System.out.println("game_nation.nation_nameid == " + this.state.nation[n].nation_nameid);
					System.out.println("game_nation.king_id == " + this.state.nation[n].selectedRoleId);
					System.out.println("game_nation.Pcity_id == " + this.state.nation[n].Pcity_id);
					System.out.println("Nrl[num] == " + Nrl[n]);
					for (int i2 = 0; i2 < this.state.nation[n].roles.size(); ++i2) {}
					for (int i2 = 0; i2 < this.state.nation[n].cities.size(); ++i2) {}
					for (int i2 = 0; i2 < this.state.nation[n].items.size(); ++i2) {}
					for (int i2 = 0; i2 < this.state.nation[n].wtl.size(); ++i2) {}
				}
			}
			for (int n = 0; n < this.state.NullCity.size(); ++n) {}
			// Prints two fields of each unowned general for tracing.
			for (int n = 0; n < this.state.NullRole.size(); ++n) {
				final General role = (General) this.state.NullRole
						.elementAt(n);
				System.out.println("role.No_id == " + role.roleId);
				System.out.println("role.head_id == " + role.m_limit);
			}
			for (int n = 0; n < this.state.NullTools.size(); ++n) {
				final ItemType tools = (ItemType) this.state.NullTools
						.elementAt(n);
				System.out.println("tools.t_name == " + tools.name);
			}
			// The buffer is released only on success; the store is closed either way.
			this.data = null;
			// Normal path: the store opened at the top is closed after every block has been read.
			this.closeStore();
		} catch (RecordStoreException ex) {
			// Error path: the store is closed, and any state fields already assigned keep their
			// new values.
			this.closeStore();
		}
	}

	/**
	 * Removes the whole "sanguo" store, not just one record. Failure only prints the message to
	 * standard error, and the caller carries on.
	 */
	private static void deleteStore() {
		try {
			RecordStore.deleteRecordStore("sanguo");
		} catch (RecordStoreException ex) {
			System.err.println(ex.getMessage());
		}
	}

	/**
	 * Closes the handle most recently opened into the shared field. A null handle is skipped and
	 * close errors are ignored, so it can be called on every exit path.
	 */
	private void closeStore() {
		try {
			if (this.store != null) {
				this.store.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
		}
	}
}
