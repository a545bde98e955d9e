/* Stand-in for the adapter library's data-binding mapper, which its jar lacks (see androidx.databinding.ViewDataBinding): it knows no layout of this app. */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
