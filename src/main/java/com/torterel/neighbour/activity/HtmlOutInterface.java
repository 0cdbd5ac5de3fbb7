/*
 * Registered with each custom message WebView under the name HTMLOUT; it holds only the adapter.
 */
package com.torterel.neighbour.activity;

class HtmlOutInterface {

    final CustomMessageAdapter adapter;

    HtmlOutInterface(CustomMessageAdapter adapter) {
        this.adapter = adapter;
    }

}
