/*
 * Shows the user's custom groups in a reorderable list where groups can be added, renamed, deleted
 * and sorted. Group data arrives from the shared EditCustomGroupViewModel's groupData, is mapped
 * to EditGroupEntry items and handed to EditGroupAdapter. User actions go back through
 * GroupUpdateCallback, which the adapter calls and which forwards each change to the view model.
 * An ItemTouchHelper gives vertical drag reordering; it is attached in onViewCreated and detached
 * in onDestroyView. Colours and button drawables come from an EditCustomGroupViewStyle passed in
 * the arguments, so instances should be made through newInstance.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.FragmentEditCustomGroupGroupBinding
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.ext.showKeyBoard
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupAdapter
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupEntry
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupItemTouchHelperCallback
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class EditCustomGroupGroupFragment : Fragment() {

    companion object {
        const val TAG = "fragment_editCustomGroupGroupFragment"

        private const val arg_view_style = "arg_view_style"

        @JvmStatic
        fun newInstance(editCustomGroupViewStyle: EditCustomGroupViewStyle) =
            EditCustomGroupGroupFragment().apply {
                // The style goes into the arguments as a Parcelable, so it survives fragment
                // re-creation and is read back in onCreate under the same key.
                arguments = bundleOf(
                    arg_view_style to editCustomGroupViewStyle
                )
            }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the fragment holds no
     * views after they are destroyed.
     */
    private var binding: FragmentEditCustomGroupGroupBinding? = null

    /**
     * Assigned only in onCreate, and only when arguments exist; reading it before that throws.
     */
    private lateinit var editViewStyle: EditCustomGroupViewStyle

    private lateinit var editGroupAdapter: EditGroupAdapter

    private var editGroupItemTouchHelperCallback: EditGroupItemTouchHelperCallback? = null

    private lateinit var touchHelper: ItemTouchHelper


    //viewModel
    private var groupType: GroupType = GroupType.Tw

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so sibling fragments see
     * the same state. groupType is passed only when the view model is first created, and this file
     * never changes it from Tw.
     */
    private val viewModel: EditCustomGroupViewModel by sharedViewModel { parametersOf(groupType) }

    /**
     * Throws if used outside the view lifetime, for example from a late callback after
     * onDestroyView.
     */
    private val getBinding: FragmentEditCustomGroupGroupBinding
        get() = binding!!

    private val getViewModel: EditCustomGroupViewModel
        get() = viewModel


    /**
     * Runs after the view exists because it paints this.view and the bound button; if the view
     * were null the background call would be skipped silently.
     */
    private fun applyStyle() {
        this.view?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.backgroundColor
            )
        )

        with(ButtonStyleSetting) {
            // Passes three drawables, one each for the active, normal and disabled states, and
            // ButtonStyleSetting picks among them from addGroupButtonStyle.
            getBinding.addGroupButton.setBackground(
                editViewStyle.addGroupButtonStyle,
                R.drawable.shape_add_action_from_edit_customgroup_active_background,
                R.drawable.shape_add_action_from_edit_customgroup_normal_background,
                R.drawable.shape_add_action_from_edit_customgroup_unable_background
            )

            getBinding.addGroupButton.setText(editViewStyle.addGroupButtonStyle)
        }
    }

    /**
     * The view parameter is the clicked button and is not used here.
     */
    private fun onAddGroupClick(view: View) {
        CustomGroupLogger.onEvent(EditCustomGroup.clickAddGroup())

        //1. 生成一個新的group資料
        editGroupAdapter.onGroupAdd()

        //2. 跳到最後一個item的位置
        getBinding.editGroupRecyclerView.scrollToPosition(editGroupAdapter.itemCount - 1)

    }

    /**
     * Keeps the order of groupDataList and copies only docNo and docName; an empty list gives the
     * adapter an empty list.
     */
    private fun onGroupDataChanged(groupDataList: List<CustomGroupData>) {
        //資料轉換，去餵給adapter
        val editGroupEntryList = groupDataList
            .map { customGroupData ->
                EditGroupEntry(
                    docNo = customGroupData.docNo,
                    name = customGroupData.docName
                )
            }

        editGroupAdapter.onListChange(editGroupEntryList)
    }

    /**
     * The observed LiveData can emit null, which is ignored here.
     */
    private fun showError(customGroupApiErrorException: CustomGroupApiErrorException?) {
        if (customGroupApiErrorException == null)
            return

        // Joins the API's action name and the shared failure text with no separator between them.
        val errorMessage =
            getString(customGroupApiErrorException.api.getActionName()) + getString(R.string.custom_group_kit_fail)
        // Errors from cache refresh and from stock-level calls show nothing; server fetch failures
        // and any other API show the same short toast.
        when (customGroupApiErrorException.api) {
            CustomGroupApi.API.FetchCustomGroupRefreshCache,
            CustomGroupApi.API.AddStockInGroup,
            CustomGroupApi.API.SortStockInGroup,
            CustomGroupApi.API.TransferStockToAnotherGroup,
            CustomGroupApi.API.DeleteStockInGroup -> {
                //暫時先忽略
            }
            CustomGroupApi.API.FetchCustomGroupFromServer -> {
                Toast.makeText(
                    requireContext(),
                    errorMessage,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            else -> {
                Toast.makeText(
                    requireContext(),
                    errorMessage,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or unreadable parcel falls back to a default style rather than leaving the
            // field unset.
            editViewStyle = it.getParcelable<EditCustomGroupViewStyle>(arg_view_style)
                ?: EditCustomGroupViewStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentEditCustomGroupGroupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The touch helper is detached before the view is torn down so that it stops holding listeners
     * and decorations on the old RecyclerView; the binding is cleared last.
     */
    override fun onDestroyView() {
        //要先站離
        touchHelper.attachToRecyclerView(null)
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //RecyclerView
        getBinding.editGroupRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts empty and is filled by the first groupData emission; it must exist
        // before the touch-helper callback, which takes it.
        editGroupAdapter = EditGroupAdapter(
            dataList = mutableListOf(),
            editCallback = GroupUpdateCallback(),
            editGroupCellStyle = editViewStyle.editGroupCellStyle
        )

        //RecyclerView v drag & sort感應
        editGroupItemTouchHelperCallback = EditGroupItemTouchHelperCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0,
            editGroupAdapter,
            editGroupCellStyle = editViewStyle.editGroupCellStyle
        )
        touchHelper = ItemTouchHelper(editGroupItemTouchHelperCallback!!)
        //綁定到recyclerView上
        touchHelper.attachToRecyclerView(getBinding.editGroupRecyclerView)

        //RecyclerView ItemDecoration
        val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        // The divider drawable is tinted only when it loads as a GradientDrawable; otherwise the
        // decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.shape_edit_group_itemdecoration)
            ?.let {
                it as? GradientDrawable
            }?.run {
                this.setColor(ContextCompat.getColor(requireContext(),editViewStyle.editGroupCellStyle.divideLineColor))
                dividerItemDecoration.setDrawable(this)
            }
        getBinding.editGroupRecyclerView.addItemDecoration(dividerItemDecoration)

        //RecyclerView v Adapter
        getBinding.editGroupRecyclerView.adapter = editGroupAdapter

        //新增群組Button
        getBinding.addGroupButton.setOnClickListener {
            onAddGroupClick(it)
        }

        applyStyle()

        // Observers are tied to viewLifecycleOwner so they stop with the view and are not stacked
        // again when the view is re-created.
        getViewModel.groupData.observe(viewLifecycleOwner) {
            onGroupDataChanged(it)
        }

        //錯誤處理
        getViewModel.getCustomGroupOtherError
            .observe(viewLifecycleOwner, Observer {
                showError(it)
            })

        //取得自選股分組資料失敗
        getViewModel.getCustomGroupError
            .observe(viewLifecycleOwner) {
                showError(it)
            }

    }

    /**
     * An inner class so it can reach the fragment's binding, view model and touch helper; the
     * adapter calls it for every edit event.
     */
    private inner class GroupUpdateCallback : IUpdateGroup {
        override fun addGroup(docName: String) {
            getViewModel.addCustomGroup(docName)
        }

        override fun deleteGroup(docNo: String, docName: String) {
            // Deletion happens only on the positive button; the negative button just dismisses the
            // dialog.
            AlertDialog.Builder(requireContext())
                .setTitle(
                    getString(
                        R.string.custom_group_kit_edit_page_delete_group_dialog_title,
                        docName
                    )
                )
                .setPositiveButton(R.string.custom_group_kit_edit_page_delete_group_dialog_positive) { dialog, which ->
                    //callApi, just trigger
                    getViewModel.deleteCustomGroup(docNo)
                }
                .setNegativeButton(R.string.custom_group_kit_edit_page_delete_group_dialog_negative) { dialog, which ->

                }
                .show()
        }

        /**
         * Paired with startEdit: the add-group container hidden there is shown again here and the
         * keyboard is closed.
         */
        override fun endEdit() {
            //編輯結束，要讓"新增群組"button恢復
            getBinding.addGroupButtonContainerConstraintLayout.visibility = View.VISIBLE
            requireActivity().closeKeyBoard()
        }

        override fun renameGroup(docNo: String, newName: String) {
            getViewModel.renameCustomGroup(docNo, newName)
        }

        /**
         * docNoList is the full new order after a drag, which is passed straight to the view
         * model.
         */
        override fun sortGroup(docNoList: List<String>) {
            getViewModel.sortCustomGroup(docNoList = docNoList)
        }

        /**
         * Lets a cell start a drag itself, for example from a handle, instead of waiting for a
         * long press.
         */
        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            touchHelper.startDrag(viewHolder)
        }

        override fun startEdit(editText: View) {
            //開始編輯，讓"新增群組"button消失
            getBinding.addGroupButtonContainerConstraintLayout.visibility = View.GONE
            showKeyBoard(requireActivity(), editText)
        }

    }

}
