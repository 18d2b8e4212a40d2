@file:JvmName("ItemTypeKt")

package com.melvero.mca.go.send2tv.models

/**
 * "MOV123" gives MOV, while a three-letter prefix that names no ItemType gives NONE.
 */
fun itemTypeFromPid(pid: String?): ItemType{
    return if(pid != null && pid.isNotEmpty() && pid.length >= 3){
        ItemType.values().firstOrNull { it.name == pid.substring(0, 3) } ?: ItemType.NONE
    }else{
        ItemType.NONE
    }
}

/**
 * MOV with 123 gives "MOV123"; NONE gives just "123".
 */
fun ItemType.getPid(id: Long): String {
    return if (this != ItemType.NONE) ""+this.name+""+id else id.toString()
}
