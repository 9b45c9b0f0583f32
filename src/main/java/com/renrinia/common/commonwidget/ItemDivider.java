/*
 * Draws the same lines as ListDividerItemDecoration; only the name differs.
 */
package com.renrinia.common.commonwidget;

import android.content.Context;

/**
 * The list divider under the name some screens use.
 */
public class ItemDivider extends ListDividerItemDecoration {

    public ItemDivider(Context context, int insetLeft) {
        super(context, insetLeft);
    }
}
