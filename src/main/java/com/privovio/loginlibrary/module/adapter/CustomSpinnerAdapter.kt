package com.privovio.loginlibrary.module.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * 針對下拉選單的 item 添加 icon
 */
class CustomSpinnerAdapter: ArrayAdapter<String> {

    /**
     * Only the constructor that takes drawables sets this; with any other constructor it stays null
     * and dropdown rows get no icon.
     */
    private var imageDrawableList: List<Drawable>? = null

    /**
     * The icon goes to the left of the row text and is drawn at its intrinsic size.
     */
    override fun getDropDownView(position: Int,
                                 convertView: View?,
                                 parent: ViewGroup): View {
        // The superclass may reuse convertView, so the drawable is set again every time and never
        // left over from another row.
        val view = super.getDropDownView(position, convertView, parent)
        (view as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(imageDrawableList?.get(position), null, null, null)
        return view
    }

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when instantiating
     * views.
     */
    constructor(context: Context, resource: Int): super(context, resource)

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a layout to use when instantiating
     * views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     */
    constructor(context: Context, resource: Int, textViewResourceId: Int): super(context, resource, textViewResourceId)

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when instantiating
     * views.
     * @param objects The objects to represent in the ListView.
     */
    constructor(context: Context, resource: Int, objects: Array<String>): super(context, resource, objects)

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a layout to use when instantiating
     * views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     * @param objects The objects to represent in the ListView.
     */
    constructor(context: Context,
                resource: Int,
                textViewResourceId: Int,
                objects: Array<String>): super(context, resource, textViewResourceId, objects)

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when instantiating
     * views.
     * @param objects The objects to represent in the ListView.
     */
    constructor(context: Context, resource: Int, objects: List<String>): super(context, resource, objects)

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a layout to use when instantiating
     * views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     */
    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: List<String>): super(context, resource, textViewResourceId, objects)

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a layout to use when instantiating
     * views.
     * @param textViewResourceId The id of the TextView within the layout resource to be populated
     * @param objects The objects to represent in the ListView.
     * @param drawables Drawable for [objects]
     */
    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: Array<String>, drawables: List<Drawable>) : super(context, resource, textViewResourceId, objects) {
        // drawables must have at least as many entries as objects, matched by position; a shorter
        // list throws IndexOutOfBoundsException when a later row is shown. Rows whose view is not
        // a TextView get no icon.
        this.imageDrawableList = drawables
    }
}
