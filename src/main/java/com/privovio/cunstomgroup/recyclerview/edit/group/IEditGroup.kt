package com.privovio.cunstomgroup.recyclerview.edit.group

/**
 * 見[EditGroupAdapter]
 */
internal interface IEditGroup {

    /**
     * 改變group狀態，由normal->edit
     *
     * @param position 第幾個item
     */
    fun startEdit(position: Int)

    /**
     * 改變group狀態，由edit->normal，或
     * edit->editing，或
     * addgroupother->addinggroup
     *
     * @param position 第幾個item
     *
     */
    fun changeEdit(position: Int)

    /**
     * 改變group狀態，由editing->edit,或
     * addinggroup->addgroupother
     *
     * @param position 第幾個item
     * @param name group名稱
     */
    fun endEdit(position: Int, name: String)
}
