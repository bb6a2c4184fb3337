/*
 * Parses UTF-8 text resources into the shared GameState: general stats, their city and rank,
 * menus, script slots and cities. Every file begins with a count in square brackets, and each
 * record is found by searching the remaining text for the first pair of its delimiters, then
 * cutting the text just past the closing brace. Order matters: loadObjects must fill generals and
 * loadCities must fill cities, with nation already in place, before loadRoles reads both and then
 * drops the generals array. A read or parse failure is printed and ends that load, keeping
 * whatever was filled so far.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader {

	GameState game;	
	
	public ResourceLoader( GameState game) {
		this.game = game;
	}
	
	/**
	 * Each record is (id)<name>{ten comma-separated numbers}, and one General is created per
	 * counted record.
	 */
	public final void loadObjects(String objects) {		
		try {
			// getResourceAsStream gives null for a missing resource, and readAll then throws,
			// which the catch below reports.
			InputStream ds = getClass().getResourceAsStream("/"+objects);
			byte[] b = readAll(ds);
			String s = new String(b, "UTF-8");
			
			// The header count sizes the generals array; the text is then cut after ']' so record
			// searches start past it.
			int start = s.indexOf("[")+1;
			int end = s.indexOf("]");
			int number_i = Integer.parseInt(slice(s, start, end));
			System.out.println("xxxxnumber_s == "+number_i);
			s = s.substring(end+1, s.length());
			
			game.generals = new General[number_i];
			
			for(int i=0; i<game.generals.length; i++) {
				start = s.indexOf("(")+1;
				end = s.indexOf(")");
			    int id = Integer.parseInt(slice(s, start, end));
			    start = s.indexOf("<")+1;
				end = s.indexOf(">");
				String name = slice(s, start, end);
				start = s.indexOf("{")+1;
				end = s.indexOf("}");		
				String ss = slice(s, start, end);
				int level = -1;
				int force = -1;
				int intelligence = -1;
				int politics = -1;
				int charm = -1;
				int mountId = -1;
				int weaponId = -1;
				int tokenId = -1;
				int grade = -1;
				int selectIndex = -1;
				// Each comma fills the next field that is still -1, in the fixed order level,
				// force, intelligence, politics, charm, mountId, weaponId, tokenId, grade.
				int pointer = 0;
				// The tenth value is everything after the ninth comma and goes to selectIndex. For
				// example, 5,80,70,60,50,0,12,0,3,2 gives level 5, weaponId 12, grade 3 and
				// selectIndex 2. With fewer values the later fields stay -1, and a value of -1
				// leaves its field open for the next one.
				for(int j=0; j<ss.length()-1; j++) {
					if(ss.substring(j, j+1).equals(",")) {
						if(level == -1) {
							level = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(force == -1) {
							force = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(intelligence == -1) {
							intelligence = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(politics == -1) {
							politics = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(charm == -1) {
							charm = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(mountId == -1) {
							mountId = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(weaponId == -1) {
							weaponId = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(tokenId == -1) {
							tokenId = Integer.parseInt(ss.substring(pointer,j));
							pointer = j+1;
						}else if(grade == -1) {
							grade = Integer.parseInt(ss.substring(pointer, j));
							selectIndex = Integer.parseInt(ss.substring(j+1,ss.length()));
						}
						
					}
				    
				}
				// Cut past this record's closing brace so the next indexOf calls find the next
				// record.
				s = s.substring(end+1, s.length());
				
				game.generals[i] = new General(game, id, name);
				game.generals[i].level = level;
				// equipmentLevel starts equal to level; loadRoles later adds weapon bonuses to
				// both.
				game.generals[i].equipmentLevel = level;
				game.generals[i].force = force;
				game.generals[i].intellect = intelligence;
				game.generals[i].politics = politics;
				game.generals[i].charm = charm;
				game.generals[i].mountId = mountId;
				game.generals[i].weaponId = weaponId;
				game.generals[i].tokenId = tokenId;
				// loadRoles overwrites cityId and party for every general it lists.
				game.generals[i].cityId = 1000;
				game.generals[i].party = 1000;
				game.generals[i].grade = grade;
				game.generals[i].selectIndex = selectIndex;
			}
		
		}catch(Exception e) {
		    e.printStackTrace();
		}
	
	}
	
	/**
	 * Reads AgeRole_ plus the suffix; each record is (index)<rank>{cityId}, where index is a
	 * position in generals and cityId a position in cities.
	 */
	public final void loadRoles(String roles) {
	

		try {
			InputStream ds = getClass().getResourceAsStream("/AgeRole_"+roles);
			
			byte[] b = readAll(ds);
			String s = new String(b, "UTF-8");
		
			// The header text is left in place; later searches look only for '(', '<' and '{' and
			// their closers, which come after it.
			int start = s.indexOf("[")+1;
			int end = s.indexOf("]");
			int number_s = Integer.parseInt(slice(s, start, end));
			
			System.out.println("RRRnumber_s == "+number_s);
		
			for(int i=0; i<number_s; i++) {
			    start = s.indexOf("(")+1;
				end = s.indexOf(")");
			    int number_id = Integer.parseInt(slice(s, start, end));
			    
			    System.out.println("number_id == "+number_id);
			
			    start = s.indexOf("<")+1;
				end = s.indexOf(">");
				int number_rank = Integer.parseInt(slice(s, start, end));
						
				start = s.indexOf("{")+1;
				end = s.indexOf("}");

				int cityId = Integer.parseInt(slice(s, start, end));
				s = s.substring(end+1, s.length());
				
				game.generals[number_id].cityId = cityId;
				game.generals[number_id].rank = number_rank;
				// A rank 1 general takes the party number of its city. Every other
				// general gets 0, which sends it to NullRole below.
				if(game.generals[number_id].rank == 1) {
					game.generals[number_id].party = game.cities[game.generals[number_id].cityId].party;
				}
				else
					game.generals[number_id].party = 0;
				// weaponId 0 means no weapon. Otherwise the takenFlags slot at weaponId-8 is
				// cleared and an ItemType of kind 1 is built from the same index.
				if( game.generals[number_id].weaponId != 0) {
					
					game.takenFlags[game.generals[number_id].weaponId-8] = 0;
					game.generals[number_id].weaponItem = new ItemType(1, game.generals[number_id].weaponId - 8);
					// Item indexes 0-4 raise level and equipmentLevel, 5-9 raise force, and 10-14
					// raise intellect. For example, weaponId 15 is index 7, so it adds to
					// force.
					if( game.generals[number_id].weaponId - 8 >= 0 &&  game.generals[number_id].weaponId - 8 < 5 ) {
						game.generals[number_id].level += GameState.itemBonus(game.generals[number_id].weaponItem);
						game.generals[number_id].equipmentLevel += GameState.itemBonus(game.generals[number_id].weaponItem);
					}
					else if( game.generals[number_id].weaponId - 8 >= 5 &&  game.generals[number_id].weaponId - 8 < 10 )
						game.generals[number_id].force += GameState.itemBonus(game.generals[number_id].weaponItem);
					else if( game.generals[number_id].weaponId - 8 >= 10 &&  game.generals[number_id].weaponId - 8 < 15 )
						game.generals[number_id].intellect += GameState.itemBonus(game.generals[number_id].weaponItem);
				}
				// A mount clears takenFlags at mountId-8 and builds its kind 2 ItemType from
				// mountId-23; its bonus goes to mountBonus rather than to a stat.
				if( game.generals[number_id].mountId != 0) {
					game.takenFlags[game.generals[number_id].mountId-8] = 0;
					game.generals[number_id].mountItem = new ItemType(2, game.generals[number_id].mountId - 23);
					game.generals[number_id].mountBonus += GameState.itemBonus(game.generals[number_id].mountItem);
				}
				if( game.generals[number_id].tokenId != 0)
					game.generals[number_id].tokenItem = new ItemType(0, game.generals[number_id].tokenId - 1 );
				// Party is nonzero only for rank 1 generals whose city has an owner, so those join
				// their kingdom's roles list and all others go to NullRole.
				if( game.generals[number_id].party != 0) {
					// Party numbers start at 1, so the kingdom slot is party-1.
					if(game.generals[number_id].rank != 0) {
						game.nation[game.generals[number_id].party-1].roles.addElement(game.generals[number_id]);			
						
					}else {
						game.NullRole.addElement(game.generals[number_id]);
					}
				}
				else{
					game.NullRole.addElement(game.generals[number_id]);
				}
					
			}
			
				// From here on generals are reachable only through the nation roles lists and
				// NullRole; a general the file never lists is in neither, and a later call with
				// any record throws at its first lookup.
				game.generals = null;
				
			
		}catch(Exception e) {
		    e.printStackTrace();
		}
	
	}
	
	
	/**
	 * Each record is (code)<label>{count}/text*. The header count is parsed and printed, but
	 * exactly two records are read, into a two-slot menus array.
	 */
	public final void loadMenus(String menus) {
	

		try {
			InputStream ds = getClass().getResourceAsStream("/"+menus);
			
			byte[] b = readAll(ds);
			String txt_s = new String(b, "UTF-8");
			System.out.println("txt_s = "+txt_s);
			
			int start = txt_s.indexOf("[")+1;
			int end = txt_s.indexOf("]");
			int number_s = Integer.parseInt(slice(txt_s, start, end));
			System.out.println("number_s == "+number_s);			
			txt_s = txt_s.substring(end+1, txt_s.length());
			System.out.println("txt_s == "+txt_s);	
			
			game.menus = new Info[2];
		
			for(int i=0 ; i<game.menus.length ; i++) {
			    start = txt_s.indexOf("(")+1;
				end = txt_s.indexOf(")");
			    int number_id = Integer.parseInt(slice(txt_s, start, end));
			
				start = txt_s.indexOf("<")+1;
				end = txt_s.indexOf(">");
				String name = slice(txt_s, start, end);
				
				start = txt_s.indexOf("{")+1;
				end = txt_s.indexOf("}");
				int age = Integer.parseInt(slice(txt_s, start, end));
						
				// The menu text sits between '/' and '*', and the cut below is made after the '*'.
				start = txt_s.indexOf("/")+1;
				end = txt_s.indexOf("*");
				// Because the cut follows the first '*', menu text must not contain '*', and a
				// label containing '/' would shift where the text starts.
				String ss = slice(txt_s, start, end);
				txt_s = txt_s.substring(end+1, txt_s.length());
				game.menus[i] = new Info(game);
				game.menus[i].code = number_id;
			    game.menus[i].label = name;
			    game.menus[i].count = age;
			    game.menus[i].text = ss;	
			    System.out.println("menu_id == "+game.menus[i].code+", name == "+game.menus[i].label+", age == "+game.menus[i].count+", ss == "+game.menus[i].text);
			}
							
		}catch(Exception e) {
		    e.printStackTrace();
		}
	
	}
	/**
	 * Reads AgeScript_ plus the suffix into game.slots; each record is (id)<nameId>{row,col}.
	 */
	public final void loadScripts(String scripts) { 
		try {		
			InputStream ds = getClass().getResourceAsStream("/AgeScript_"+scripts);
			
			byte[] b = readAll(ds);
			String s = new String(b, "UTF-8");
			
			int start = s.indexOf("[")+1;
			int end = s.indexOf("]");
			int number_i = Integer.parseInt(slice(s, start, end));
			game.slots = new Slot[number_i];
									
			for(int i=0; i<game.slots.length; i++ ) {
				start = s.indexOf("(")+1;
				end = s.indexOf(")");
				int id = Integer.parseInt(slice(s,start,end));
									
				start = s.indexOf("<")+1;
				end = s.indexOf(">");
			    int name_id = Integer.parseInt(slice(s,start,end));
			    System.out.println("name_id == "+name_id);
				start = s.indexOf("{")+1;
				end = s.indexOf("}");
				String ss = slice(s,start,end);
				int pos = -1;
				int cardId = -1;
				// Only the first comma counts: the text before it is row and everything after it
				// is col, so 3,7 gives row 3 and col 7. Without a comma both stay -1, and since
				// the loop stops one short of the end a trailing comma is not seen.
				for(int j=0; j<ss.length()-1; j++) {
					if(ss.substring(j, j+1).equals(",") && pos == -1) {
						pos = Integer.parseInt(ss.substring(0, j));
						cardId = Integer.parseInt(ss.substring(j+1, ss.length()));
					}
				}
				s = s.substring(end+1, s.length());
				game.slots[i] = new Slot(game, id, name_id);
				game.slots[i].row = pos;
				game.slots[i].col = cardId;
			}
		
		}catch(Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Reads AgeCity_ plus the suffix; each record is (id)[party]{nine comma-separated numbers} and
	 * becomes one Region.
	 */
	public final void loadCities(String cities) {
	
		try {
			InputStream ds = getClass().getResourceAsStream("/AgeCity_"+cities);
			
			byte[] b = readAll(ds);
			String s = new String(b, "UTF-8");
		
			int start = s.indexOf("[")+1;
			int end = s.indexOf("]");
			int number_s = Integer.parseInt(slice(s, start, end));
			// This cut is needed because every record has its own square brackets; without it the
			// first record would read the header count as its party.
			s = s.substring(end+1, s.length());
		
			game.cities = new Region[number_s];

			for(int i=0; i<game.cities.length; i++) {
			    start = s.indexOf("(")+1;
				end = s.indexOf(")");  
			    int id = Integer.parseInt(slice(s, start, end));
				start = s.indexOf("[")+1;
				end = s.indexOf("]");
				int partyId = Integer.parseInt(slice(s, start, end));
			
				start = s.indexOf("{")+1;
				end = s.indexOf("}");
				String ss = slice(s, start, end);
				s = s.substring(end+1, s.length());			
			
				int pos_up = -1;		
				int pos_leave = -1;
				int minCaptureLevel = -1;
				int maxCaptureLevel = -1;
				int castellanId = -1;		
				int produceId = -1;
				int advisorId = -1;
				int timeFortified = -1;
				int soldiers = -1;
				int pointer = 0;
				// As in loadObjects, each comma fills the next open field in order, and the value
				// after the eighth comma becomes soldiers. For example, 1,2,3,4,5,6,7,8,500 gives
				// pos_up 1 through timeFortified 8 and soldiers 500.
				for(int j=0; j<ss.length()-1; j++) {
					if(ss.substring(j, j+1).equals(",")) {
						if(pos_up == -1) {
							pos_up = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(pos_leave == -1) {
							pos_leave = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(minCaptureLevel == -1) {
							minCaptureLevel = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(maxCaptureLevel == -1) {
							maxCaptureLevel = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(castellanId == -1) {
							castellanId = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(produceId == -1) {
							produceId = Integer.parseInt(ss.substring(pointer, j));
							pointer = j+1;
						} else if(advisorId == -1) {
							advisorId = Integer.parseInt(ss.substring(pointer,j));
							pointer = j+1;
						} else if(timeFortified == -1) {
							timeFortified = Integer.parseInt(ss.substring(pointer, j));
							soldiers = Integer.parseInt(ss.substring(j+1,ss.length()));
						}
					}
				}		
			
				// Values go into the Region by position; the local names do not match the Region
				// field names they are stored in.
				game.cities[i] = new Region(game, id);
				game.cities[i].party = partyId;
				game.cities[i].rangeHigh = pos_up;
				game.cities[i].level = pos_leave;
				game.cities[i].weight = minCaptureLevel;
				game.cities[i].score = maxCaptureLevel;
				game.cities[i].rank = castellanId;
				game.cities[i].cost = produceId;
				game.cities[i].reserve = advisorId;
				game.cities[i].capacity = timeFortified;
				game.cities[i].distance = soldiers;
			
				// Party 0 means no owner. Party n goes to nation[n-1], so the nation array
				// must already exist.
				if(game.cities[i].party != 0)
					game.nation[game.cities[i].party-1].cities.addElement(game.cities[i]);
				else
					game.NullCity.addElement(game.cities[i]);
		
		   }
		
		}catch(Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Reads the stream to its end, however few bytes each read gives, then closes it.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
	
	/**
	 * start comes from indexOf plus one, so a missing opener gives 0, while a missing closer gives
	 * -1 and substring throws, which the caller's catch prints before abandoning the rest of its
	 * load.
	 */
	private static String slice(String s, int start, int end) {
		
		return s.substring(start, end);
		
	}
	
}
