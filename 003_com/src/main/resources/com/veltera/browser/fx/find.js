// The browser's Find (JFXWebBrowser.findImpl appends the call to myfind): looks for the text in the
// page from the current selection, forward or back, wrapping round at the end, and selects it.
function myfind(win, text, matchCase, backSearch) {
	return win.find(text, matchCase, backSearch, true);
}
