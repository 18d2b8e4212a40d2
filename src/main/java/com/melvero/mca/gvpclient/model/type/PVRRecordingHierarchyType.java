/*
 * Marks a recording as parent (0) or child (1). fromValue returns CHILD only for 1 and PARENT for
 * every other value, such as 5.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingHierarchyType {
    PARENT(0),
    CHILD(1),
    ;

    private int value;

    PVRRecordingHierarchyType(int type) {
        this.value = type;
    }

    public static PVRRecordingHierarchyType fromValue(int value) {
        return value == 1 ? PVRRecordingHierarchyType.CHILD : PVRRecordingHierarchyType.PARENT;
    }

    public int value() { return value; }
}
