// Stand-in for com.mikepenz.fastadapter.IAdapter (FastAdapter 5, not served by the registry): a source of rows.
package com.mikepenz.fastadapter

import androidx.recyclerview.widget.RecyclerView

interface IAdapter<Item : IItem<out RecyclerView.ViewHolder>>
