package net.prirenia.carregistrationplatesgermany;

import java.util.ArrayList;

/**
 * One Bundesland of the handbook's expandable list, with its signs as children.
 */
public class Group {

    private int groupID;
    private String groupName;
    public final ArrayList<Sign> children = new ArrayList<Sign>();

    public Group(int groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public int getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
