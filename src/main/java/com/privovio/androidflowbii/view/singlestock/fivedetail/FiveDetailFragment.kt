/*
 * Shows the five-level bid and ask book and a list of recent deals for one stock, all driven by a
 * view model keyed by the stock. onCreate reads the key from the arguments, and the lazily created
 * view model receives it on first use in onViewCreated. The view model's two LiveData streams feed
 * three list adapters, labels and a bar view. Updates are subscribed on resume and unsubscribed on
 * pause. A tap on the expand icon is passed upward as a fragment result.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.FragmentFiveDetailBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveEntrusts
import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.Deal
import com.privovio.androidflowbii.view.base.BaseViewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FiveDetailFragment : BaseViewBindingFragment<FragmentFiveDetailBinding>() {

    companion object {
        private const val STOCK_KEY = "stock_key"
        /**
         * Puts the key in the arguments bundle, so it is still there after the fragment is
         * re-created; onCreate reads it back.
         */
        fun newInstance(stockKey: String): FiveDetailFragment {
            return FiveDetailFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(STOCK_KEY, stockKey)
                }
            }
        }
    }

    /**
     * The delegate resolves on first access, so stockKey must already be set by then; the first
     * access is in observeViewModel, which runs after onCreate.
     */
    private val viewModel: FiveDetailViewModel by viewModel {
        parametersOf(stockKey)
    }

    private var stockKey: String = ""
    private val bidAdapter by lazy {
        FiveDetailAdapter("bid")
    }
    private val askAdapter by lazy {
        FiveDetailAdapter("ask")
    }
    private val dealAdapter by lazy {
        DealDetailInfoAdapter()
    }

    private fun setupRecyclerViews() {
        binding.bidRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = bidAdapter
            // With no item animator, rows are redrawn in place on each quick book update instead
            // of being animated.
            itemAnimator = null
        }
        binding.askRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = askAdapter
            itemAnimator = null
        }
        binding.dealRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = dealAdapter
        }
        binding.expandImageView.setOnClickListener { onExpandClick(it) }
    }

    private fun onExpandClick(it: View) {
        EventHelper.logEvent("Scan_TransactionDetails")
        // Only reports the tap to whatever listens for the "clickAction" request key on the parent
        // fragment manager; this fragment does nothing else with it.
        setFragmentResult("clickAction", bundleOf("clickAction" to true))
    }

    private fun observeViewModel() {
        viewModel.fiveEntrusts.observe(viewLifecycleOwner) { onFiveEntrustsChanged(it) }
        viewModel.dealDetails.observe(viewLifecycleOwner) { onDealDetailsChanged(it) }

        // When deal rows are inserted while the fragment is visible, scrolls the deal list so the
        // first inserted row is at the top with zero offset. For example, three rows inserted at
        // position 0 bring row 0 into view.
        dealAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (isVisible) {
                    (binding.dealRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        positionStart,
                        0
                    )
                }

            }
        })
    }

    /**
     * Fills both level lists and the two five-level totals, formatted through volume_format, from
     * one snapshot. It also shows the overall bid and ask totals as text and passes them to the
     * bar view.
     */
    private fun onFiveEntrustsChanged(entrusts: FiveEntrusts) {
        bidAdapter.submitList(entrusts.buyList)
        askAdapter.submitList(entrusts.sellList)
        binding.buyEntrustVolumeTextView.text =
            getString(R.string.volume_format, entrusts.totalFiveEntrustBuyVolume.toString())
        binding.sellEntrustVolumeTextView.text =
            getString(R.string.volume_format, entrusts.totalFiveEntrustSellVolume.toString())
        binding.totalBidVolumeTextView.text = entrusts.upperInfo.totalBidVolume.toString()
        binding.totalAskVolumeTextView.text = entrusts.upperInfo.totalAskVolume.toString()

        binding.bidAskBarView.setVolume(
            entrusts.upperInfo.totalBidVolume,
            entrusts.upperInfo.totalAskVolume
        )
    }

    private fun onDealDetailsChanged(list: List<Deal>) {
        dealAdapter.submitList(list)
    }

    override fun getViewBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentFiveDetailBinding {
        return FragmentFiveDetailBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockKey = arguments?.getString(STOCK_KEY).orEmpty()
    }

    /**
     * Stopping on pause and restarting on resume means updates arrive only while the screen is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        observeViewModel()
    }
}
