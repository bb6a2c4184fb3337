/*
 * Keeps the lists of roles, cities and items, and derives selections, filtered views and orderings
 * from them. markSelectedRole turns selectedRoleId into selectedRoleIndex, and selectCityForRole
 * then reads that index, so the two must run in that order. Each filter method replaces
 * filteredRoles or filteredItems with a fresh Vector. sortRoles and computeRemainingCount read
 * filteredRoles, so a role filter must run before them. City lookups compare Region.index with a
 * zero-based city id plus one.
 */
import java.util.Vector;

public final class GameDataManager {
	int selectedRoleId;
	int cityCount;
	int roleCount;
	int itemCount;
	int sortKeyE;
	int sortKeyF;
	int sortKeyG;
	int selectedRoleIndex;
	int selectedCityIndex;
	/**
	 * roles holds General objects, cities holds Region objects and items holds ItemType objects;
	 * the casts below rely on this.
	 */
	Vector roles = new Vector();
	Vector cities = new Vector();
	Vector items = new Vector();
	/**
	 * filteredItems and filteredRoles stay null until the first filter call builds them.
	 */
	Vector filteredItems;
	Vector filteredRoles;
	Vector pendingList = new Vector();
	Vector reserveList = new Vector();
	Vector tempList = new Vector();
	int nation_nameid;
	int Pcity_id;
	Vector wtl = new Vector();

	public GameDataManager(GameState gs) {
	}

	/**
	 * Marks the first role whose roleId equals selectedRoleId and records its position. If no role
	 * matches, selectedRoleIndex keeps its previous value.
	 */
	public final void markSelectedRole() {
		for (int i = 0; i < this.roles.size(); i++) {
			if (((General) this.roles.elementAt(i)).roleId == this.selectedRoleId) {
				((General) this.roles.elementAt(i)).isSelected = true;
				this.selectedRoleIndex = i;
				System.out.println("role_name == "
						+ ((General) this.roles.elementAt(i)).name);
				return;
			}
		}
	}

	/**
	 * Region.index is one-based and General.cityId is zero-based, so a role with cityId 4 matches
	 * the region with index 5. If no region matches, selectedCityIndex is left unchanged.
	 */
	public final void selectCityForRole() {
		for (int i = 0; i < this.cities.size(); i++) {
			if (((Region) this.cities.elementAt(i)).index == ((General) this.roles
					.elementAt(this.selectedRoleIndex)).cityId + 1) {
				this.selectedCityIndex = i;
				System.out.println("City_id == "
						+ ((Region) this.cities.elementAt(i)).index);
				return;
			}
		}
	}

	/**
	 * cityId arrives 1-based and is decremented to compare with General.cityId. When skipBusy is
	 * true, busy roles are skipped. filteredRoles is emptied and replaced, so anyone holding the
	 * old Vector sees it empty.
	 */
	public final void filterRolesByCity(int cityId, boolean skipBusy) {
		cityId--;
		if (this.filteredRoles != null) {
			this.filteredRoles.removeAllElements();
			this.filteredRoles = null;
		}
		this.filteredRoles = new Vector();
		if (this.roles.size() > 0)
			for (int i = 0; i < this.roles.size(); i++) {
				General general = (General) this.roles.elementAt(i);
				if (skipBusy) {
					if ((general.cityId == cityId) && (!general.isBusy))
						this.filteredRoles.addElement(general);
				} else if (general.cityId == cityId)
					this.filteredRoles.addElement(general);
			}
	}

	/**
	 * Collects every role, leaving out busy ones when skipBusy is true; the old filteredRoles is
	 * emptied as above.
	 */
	public final void filterRoles(boolean skipBusy) {
		if (this.filteredRoles != null) {
			this.filteredRoles.removeAllElements();
			this.filteredRoles = null;
		}
		this.filteredRoles = new Vector();
		if (this.roles.size() > 0)
			for (int i = 0; i < this.roles.size(); i++) {
				General general = (General) this.roles.elementAt(i);
				if ((!skipBusy) || (!general.isBusy))
					this.filteredRoles.addElement(general);
			}
	}

	/**
	 * Bubble-sorts filteredRoles into descending order by the key chosen with k: 0 is level, 1 is
	 * force, 2 is intellect and 3 is roleId. Any other k leaves the list unchanged. Equal keys are
	 * never swapped, so ties keep their order. For example, levels [3,7,5] become [7,3,5] and then
	 * [7,5,3] in the first pass.
	 */
	public final void sortRoles(int k) {
		if (this.filteredRoles.size() > 1)
			for (int i = 0; i < this.filteredRoles.size(); i++)
				for (int j = 0; j < this.filteredRoles.size() - 1; j++) {
					General first = (General) this.filteredRoles
							.elementAt(j);
					General second = (General) this.filteredRoles
							.elementAt(j + 1);
					if (k == 0) {
						if (first.level < second.level) {
							General temp;
							temp = first;
							first = second;
							second = temp;
							// Removing index j first shifts the old second element down to j, and
							// the insert pushes it back to j+1. The next remove therefore drops
							// that old element, and the smaller one takes its place, so the size
							// stays the same.
							this.filteredRoles.removeElementAt(j);
							this.filteredRoles.insertElementAt(first, j);
							this.filteredRoles.removeElementAt(j + 1);
							this.filteredRoles.insertElementAt(second, j + 1);
						}
					} else if (k == 2) {
						if (first.intellect < second.intellect) {
							General temp;
							temp = first;
							first = second;
							second = temp;
							this.filteredRoles.removeElementAt(j);
							this.filteredRoles.insertElementAt(first, j);
							this.filteredRoles.removeElementAt(j + 1);
							this.filteredRoles.insertElementAt(second, j + 1);
						}
					} else if (k == 1) {
						if (first.force < second.force) {
							General temp;
							temp = first;
							first = second;
							second = temp;
							this.filteredRoles.removeElementAt(j);
							this.filteredRoles.insertElementAt(first, j);
							this.filteredRoles.removeElementAt(j + 1);
							this.filteredRoles.insertElementAt(second, j + 1);
						}
					} else if ((k == 3)
							&& (first.roleId < second.roleId)) {
						General temp;
						temp = first;
						first = second;
						second = temp;
						this.filteredRoles.removeElementAt(j);
						this.filteredRoles.insertElementAt(first, j);
						this.filteredRoles.removeElementAt(j + 1);
						this.filteredRoles.insertElementAt(second, j + 1);
					}
				}
	}

	/**
	 * Bubble-sorts cities into ascending index order, using the same remove-and-insert swap as
	 * sortRoles. Regions with equal indexes keep their order.
	 */
	public final void sortCities() {
		if (this.cities.size() > 1)
			for (int i = 0; i < this.cities.size(); i++)
				for (int j = 0; j < this.cities.size() - 1; j++) {
					Region first = (Region) this.cities
							.elementAt(j);
					Region second = (Region) this.cities
							.elementAt(j + 1);
					if (first.index > second.index) {
						Region temp;
						temp = first;
						first = second;
						second = temp;
						this.cities.removeElementAt(j);
						this.cities.insertElementAt(first, j);
						this.cities.removeElementAt(j + 1);
						this.cities.insertElementAt(second, j + 1);
					}
				}
	}

	/**
	 * Returns the first region whose index equals cityId plus one; for example, cityId 0 finds
	 * index 1. Returns null when the list is empty or no region matches.
	 */
	public final Region findCityById(int cityId) {

		if (this.cities.size() > 0)
			for (int i = 0; i < this.cities.size(); i++) {
				Region city = (Region) this.cities
						.elementAt(i);
				if (city.index == cityId + 1) {
					System.out.println("money_num == " + city.score);
					return city;
				}
			}
		return null;
	}

	/**
	 * Subtracts each filtered role's costValue from poolCount. With three roles at the default
	 * cost of 10 and a pool of 50, the result is 20. The result can go below zero.
	 */
	public final int computeRemainingCount(int poolCount) {
		int remaining = poolCount;
		if (this.filteredRoles.size() > 0)
			for (int i = 0; i < this.filteredRoles.size(); i++) {
				remaining -= ((General) this.filteredRoles
						.elementAt(i)).costValue;
			}
		return remaining;
	}

	/**
	 * Rebuilds filteredItems from the items whose category equals cat. Only 0, 1 and 2 can match,
	 * so any other cat gives an empty list.
	 */
	public final void filterItemsByType(int cat) {
		if (this.filteredItems != null) {
			this.filteredItems.removeAllElements();
			this.filteredItems = null;
		}
		this.filteredItems = new Vector();
		if (this.items.size() > 0)
			for (int i = 0; i < this.items.size(); i++)
				if (cat == 0) {
					if (((ItemType) this.items.elementAt(i)).category == 0)
						this.filteredItems
								.addElement(this.items
										.elementAt(i));
				} else if (cat == 1) {
					if (((ItemType) this.items.elementAt(i)).category == 1)
						this.filteredItems
								.addElement(this.items
										.elementAt(i));
				} else if ((cat == 2)
						&& (((ItemType) this.items.elementAt(i)).category == 2))
					this.filteredItems.addElement(this.items
							.elementAt(i));
	}
}
