/*
 * Binds one row of the group-editing list and styles it according to the row's EditGroupStatus.
 * onBind first calls applyStatusStyle to colour and tint the views for the current status. It then
 * sets texts, visibility and click listeners in its own when branch. Visibility is switched with
 * setEditMode and setViewsVisible. Clicks go to two callbacks: editCallback (IUpdateGroup)
 * receives group operations such as delete, rename, add, drag and edit start and end, while
 * adapterCallback (IEditGroup) is told which position should change state. The Normal branch works
 * on the views without the edit_ prefix, and every other branch works on the edit_ views.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.page.edit.IUpdateGroup
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

/**
 * [EditGroup]的ViewHolder
 *
 * @constructor
 */
internal class EditGroupViewHolder(
    view: View,
    private val editCallback: IUpdateGroup,
    private val adapterCallback: IEditGroup
) : RecyclerView.ViewHolder(view) {

    /**
     * 設置每一種狀態下的顯示風格
     *
     * @param editGroupStatus 當前的狀態
     * @param editCustomGroupGroupCellStyle 所有的狀態下的顯示風格
     */
    private fun applyStatusStyle(
        editGroupStatus: EditGroupStatus,
        editCustomGroupGroupCellStyle: EditCustomGroupGroupCellStyle
    ) {
        // The background colour comes from a colour resource id in the style and is applied for
        // every status before the per-status branches. A recycled holder therefore never keeps the
        // background of its previous row.
        val backgroundColor = ContextCompat.getColor(
            itemView.context,
            editCustomGroupGroupCellStyle.backgroundColor
        )
        itemView.setBackgroundColor(backgroundColor)

        // 如果顯示文字為非使用者點選編輯項目
        /////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (editGroupStatus is EditGroupStatus.Normal) {
            // Normal tints three things: the name text, the rename icon and the move icon. The
            // move icon colour comes from sortButtonColor.
            val textViewTextColor =
                ContextCompat.getColor(
                    itemView.context,
                    editCustomGroupGroupCellStyle.stockTextColor
                )
            val nameTextView = itemView.findViewById<TextView>(R.id.group_name_textView)
            nameTextView.setTextColor(textViewTextColor)

            val renameImageView = itemView.findViewById<ImageView>(R.id.rename_imageView)
            val renameImageColor =
                ContextCompat.getColor(
                    itemView.context,
                    editCustomGroupGroupCellStyle.renameImageColor
                )
            renameImageView.imageTintList = ColorStateList.valueOf(renameImageColor)

            val moveImageView = itemView.findViewById<ImageView>(R.id.move_imageView)
            val moveImageColor =
                ContextCompat.getColor(
                    itemView.context,
                    editCustomGroupGroupCellStyle.sortButtonColor
                )
            moveImageView.imageTintList = ColorStateList.valueOf(moveImageColor)
        }
        // 使用者點選編輯項目外的按鈕
        /////////////////////////////////////////////////////////////////////////////////////////////////////////
        else if (editGroupStatus is EditGroupStatus.Edit) {
            // Edit uses the same stock text and rename colours as Normal but on the edit_ views,
            // and it has no move icon to tint.
            val textViewTextColor =
                ContextCompat.getColor(
                    itemView.context,
                    editCustomGroupGroupCellStyle.stockTextColor
                )
            val nameTextView = itemView.findViewById<TextView>(R.id.edit_group_name_textView)
            nameTextView.setTextColor(textViewTextColor)

            val renameImageView = itemView.findViewById<ImageView>(R.id.edit_rename_imageView)
            val renameImageColor =
                ContextCompat.getColor(
                    itemView.context,
                    editCustomGroupGroupCellStyle.renameImageColor
                )
            renameImageView.imageTintList = ColorStateList.valueOf(renameImageColor)
        }
        // 使用者點選group
        /////////////////////////////////////////////////////////////////////////////////////////////////////////
        else if (editGroupStatus is EditGroupStatus.Editing) {
            //設置Edit Text
            val editText = itemView.findViewById<EditText>(R.id.edit_group_name_editText)
            // The input field and the complete button are styled only in the Editing and
            // AddingGroup states. The button receives three drawables, for its active, normal and
            // unable states, and ButtonStyleSetting chooses among them.
            EditTextStyle.appendStyleToView(editText, editCustomGroupGroupCellStyle.editTextStyle)

            //設置button
            val button = itemView.findViewById<Button>(R.id.edit_group_name_complete_button)
            ButtonStyleSetting.setBackground(
                button = button,
                buttonStyle = editCustomGroupGroupCellStyle.editButtonStyleSetting,
                active = R.drawable.shape_edit_customgroup_edit_group_name_button_active_background,
                normal = R.drawable.shape_edit_customgroup_edit_group_name_button_normal_background,
                unable = R.drawable.shape_edit_customgroup_edit_group_name_button_unable_background
            )
            ButtonStyleSetting.setText(
                button = button,
                buttonStyle = editCustomGroupGroupCellStyle.editButtonStyleSetting
            )
        }
        // 使用者點選新增文字
        /////////////////////////////////////////////////////////////////////////////////////////////////////////
        else if (editGroupStatus is EditGroupStatus.AddGroupOther) {
            // AddGroupOther only colours the name text, because onBind hides its rename controls.
            val textViewTextColor =
                ContextCompat.getColor(
                    itemView.context,
                    editCustomGroupGroupCellStyle.stockTextColor
                )
            val nameTextView = itemView.findViewById<TextView>(R.id.edit_group_name_textView)
            nameTextView.setTextColor(textViewTextColor)
        }
        // 使用者新增group
        /////////////////////////////////////////////////////////////////////////////////////////////////////////
        else if (editGroupStatus is EditGroupStatus.AddingGroup) {
            //設置Edit Text
            val editText = itemView.findViewById<EditText>(R.id.edit_group_name_editText)
            // AddingGroup styles the input field and the button exactly as Editing does.
            EditTextStyle.appendStyleToView(editText, editCustomGroupGroupCellStyle.editTextStyle)

            //設置button
            val button = itemView.findViewById<Button>(R.id.edit_group_name_complete_button)
            ButtonStyleSetting.setBackground(
                button = button,
                buttonStyle = editCustomGroupGroupCellStyle.editButtonStyleSetting,
                active = R.drawable.shape_edit_customgroup_edit_group_name_button_active_background,
                normal = R.drawable.shape_edit_customgroup_edit_group_name_button_normal_background,
                unable = R.drawable.shape_edit_customgroup_edit_group_name_button_unable_background
            )
            ButtonStyleSetting.setText(
                button = button,
                buttonStyle = editCustomGroupGroupCellStyle.editButtonStyleSetting
            )
        }
    }

    /**
     * 設置顯示Visible或Gone
     *
     * @param ids id list
     * @param visible true顯示visible/false顯示gone
     */
    private fun setViewsVisible(
        @IdRes ids: IntArray,
        visible: Boolean
    ) {
        // An id with no matching view in this row makes findViewById return null, and that id is
        // skipped, so the other ids in the array are still processed.
        ids.forEach { id ->
            val view = itemView.findViewById<View>(id) ?: return@forEach
            // GONE is used rather than INVISIBLE, so hidden views also give up their layout space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * 設置編輯模式
     *
     * @param isEditMode 是否是編輯模式
     */
    private fun setEditMode(isEditMode: Boolean) {
        // Two groups of views are always switched in opposite directions. One group is the input
        // field and the complete button; the other is the rename icon, the rename touch area and
        // the name text.
        if (isEditMode) {
            setViewsVisible(
                ids = intArrayOf(
                    R.id.edit_group_name_editText,
                    R.id.edit_group_name_complete_button
                ),
                visible = true
            )
            setViewsVisible(
                ids = intArrayOf(
                    R.id.edit_rename_imageView,
                    R.id.edit_rename_touch_view,
                    R.id.edit_group_name_textView
                ),
                visible = false
            )
        } else {
            setViewsVisible(
                ids = intArrayOf(
                    R.id.edit_group_name_editText,
                    R.id.edit_group_name_complete_button
                ),
                visible = false
            )
            setViewsVisible(
                ids = intArrayOf(
                    R.id.edit_rename_imageView,
                    R.id.edit_rename_touch_view,
                    R.id.edit_group_name_textView
                ),
                visible = true
            )
        }
    }

    /**
     * 處理綁定資料
     *
     * @param position 資料位置
     * @param data 資料
     * @param cellStyle 客製化的樣式
     */
    fun onBind(
        position: Int,
        data: EditGroupEntry,
        cellStyle: EditCustomGroupGroupCellStyle
    ) {
        // 根據狀態，帶入相對應的風格
        val editGroupStatus = data.status
        // Styling runs on every bind, before the state-specific setup, because a recycled holder
        // may last have shown a different status.
        applyStatusStyle(
            editGroupStatus = editGroupStatus,
            editCustomGroupGroupCellStyle = cellStyle
        )

        //群組的各狀態
        when (editGroupStatus) {
            is EditGroupStatus.Normal -> {
                //設置group name
                val groupNameTextView = itemView.findViewById<TextView>(R.id.group_name_textView)
                // This branch does not call setEditMode, so the row's visibility in the Normal
                // state comes only from the layout.
                groupNameTextView.text = data.name

                // 刪除group的按鈕
                val deleteTouchView = itemView.findViewById<View>(R.id.delete_touch_view)
                // The listener captures the docNo and name bound now. Each bind replaces it, so a
                // click always acts on the row's latest data.
                deleteTouchView.setOnClickListener {
                    editCallback.deleteGroup(data.docNo, data.name)
                }

                // 改名group的按鈕
                val renameTouchView = itemView.findViewById<View>(R.id.rename_touch_view)
                renameTouchView.setOnClickListener {
                    // The position passed in is the one this bind received, and the adapter uses
                    // it to change that row's state.
                    adapterCallback.startEdit(position)
                }

                //移動group的按鈕
                val imageView = itemView.findViewById<View>(R.id.move_touch_view)
                // Returning true consumes the long press so it does not also act as a click. The
                // drag is started by passing this holder to editCallback.
                imageView.setOnLongClickListener {
                    editCallback.startDrag(this)
                    true
                }
            }
            is EditGroupStatus.Edit -> {
                // Edit shows the name text and the rename controls and hides the input field and
                // the complete button.
                setEditMode(false)

                //設置group name
                val nameTextView = itemView.findViewById<TextView>(R.id.edit_group_name_textView)
                nameTextView.text = data.name

                //編輯group按鈕
                val touchView = itemView.findViewById<View>(R.id.edit_rename_touch_view)
                touchView.setOnClickListener {
                    adapterCallback.changeEdit(position)
                }
            }
            is EditGroupStatus.Editing -> {
                // Editing hides the name text and the rename controls and shows the input field
                // with the complete button.
                setEditMode(true)

                //設置Edit Text
                val editText = itemView.findViewById<EditText>(R.id.edit_group_name_editText)
                editText.apply {
                    // The field is filled with the current name and the cursor is placed at its
                    // end; for example, the name "Tech" gives selection 4. The hint is also the
                    // name, so the old name stays visible if the user clears the field.
                    setText(data.name)
                    setSelection(data.name.length)
                    hint = data.name
                    // post queues the callback on the view's thread so that it runs after this
                    // bind returns and the field has been made visible.
                    post {
                        editCallback.startEdit(editText)
                    }
                }

                //改group name
                itemView.findViewById<Button>(R.id.edit_group_name_complete_button)
                    .setOnClickListener {
                        // The text is read again at click time. If the field or its text is null,
                        // the click does nothing.
                        val currentText =
                            itemView.findViewById<EditText>(R.id.edit_group_name_editText)
                                ?.text?.toString() ?: return@setOnClickListener
                        // editCallback.endEdit runs first, then the adapter receives the raw text,
                        // even when it is blank. The rename is sent only for non-blank text, so
                        // input such as "   " ends editing and keeps the old name.
                        editCallback.endEdit()
                        adapterCallback.endEdit(position, currentText)
                        if (currentText.isNotBlank()) {
                            editCallback.renameGroup(data.docNo, currentText)
                        }
                    }
            }
            is EditGroupStatus.AddingGroup -> {
                // AddingGroup uses the same field setup as Editing. Only the complete button's
                // action differs.
                setEditMode(true)

                //設置Edit Text
                val editText = itemView.findViewById<EditText>(R.id.edit_group_name_editText)
                editText.apply {
                    setText(data.name)
                    setSelection(data.name.length)
                    hint = data.name
                    post {
                        editCallback.startEdit(editText)
                    }
                }

                //改group name
                itemView.findViewById<Button>(R.id.edit_group_name_complete_button)
                    .setOnClickListener {
                        val currentText =
                            itemView.findViewById<EditText>(R.id.edit_group_name_editText)
                                ?.text?.toString() ?: return@setOnClickListener
                        // Blank input falls back to the bound name; for example, an empty field
                        // with data.name "New" calls addGroup("New"). Here the group is added
                        // before endEdit, which is the reverse of the order in the Editing branch.
                        if (currentText.isNotBlank()) {
                            editCallback.addGroup(currentText)
                        } else {
                            editCallback.addGroup(data.name)
                        }
                        editCallback.endEdit()
                        adapterCallback.endEdit(position, currentText)
                    }
            }
            is EditGroupStatus.AddGroupOther -> {
                // setEditMode(false) shows the name and the rename controls, and the next call
                // hides the rename icon and touch area again. Only the name text stays visible.
                setEditMode(false)

                setViewsVisible(
                    ids = intArrayOf(
                        R.id.edit_rename_imageView,
                        R.id.edit_rename_touch_view
                    ),
                    visible = false
                )

                val nameTextView = itemView.findViewById<TextView>(R.id.edit_group_name_textView)
                // No click listeners are set in this state.
                nameTextView.text = data.name
            }
        }
    }
}
