/**
 * One army entry of a nation: its troops, supply and client, as the save keeps them.
 */
public final class ArmyData {
    int troops;
    int supply;
    int client;

    /**
     * Stores the three values exactly as given; no range is checked.
     */
    public ArmyData(int troops, int supply, int client) {

        this.troops = troops;
        this.supply = supply;
        this.client = client;
    }
}
