// Stand-in for the Baidu map SDK's bus line search result; the app never reads one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
