// Stand-in for the Baidu map SDK's suggestion search result; the app never reads one.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
