/*
 * Exposes an extension's id, reference page, ordering, parent channel id, slot types, menu title
 * and type, plus an int looked up per slot type.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.ExtensionType;

import java.util.List;

public interface ExtensionItem {
    String getPid();
    String getUxReferencePage();
    int getContentOrder();
    long getParentChannelId();
    List<String> getSlotTypes();
    String getTitleMenu();
    ExtensionType getExtensionType();
    int getItemsForSlotType(String slotType);
}
