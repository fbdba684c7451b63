/*
 * Decides whether a word is reserved by normalizing it and binary-searching a fixed, ordered table
 * of lowercase, hyphenated keywords. normalize converts any input into the table's form, lowercase
 * with underscores turned into hyphens, and rwExists applies it before each lookup. Callers can
 * therefore pass source text in any case and with either separator. All members are static, and
 * the shown code never writes to the array after it is initialized.
 */
package com.cymevel.cobol.compiler.directives;

import java.util.Arrays;

/**
 * The table must stay in String.compareTo order, which compares UTF-16 character codes. A hyphen
 * ranks below digits, digits rank below letters, and a prefix comes before its extensions. For
 * example, "end" precedes "end-accept", which precedes "ending" because '-' ranks below 'i'.
 * Likewise "c01" precedes "calendar-font", and "3-d" heads the list. An entry inserted out of this
 * order can make the binary search miss it or its neighbours.
 */
public final class ReservedWordsList {

    /**
     * Reserved keywords, sorted for binary search.
     */
    private static final String[] rwSortedArray = {
            "3-d", "absent", "abstract", "accept", "access", "acquire",
            "action", "active-class", "active-x", "actual", "add", "address",
            "address-array", "address-offset", "adjustable-columns", "advancing", "afp-5a",
            "after", "aligned", "alignment", "all", "allocate", "allow", "allowing", "alphabet",
            "alphabetic", "alphabetic-lower", "alphabetic-upper", "alphanumeric", "alphanumeric-edited",
            "also", "alter", "alternate", "and", "any", "apply", "are", "area", "areas", "arithmetic", "as",
            "ascending", "assembly-attributes", "assign", "at", "attach", "attribute", "author", "auto",
            "auto-decimal", "auto-hyphen-skip", "auto-minimize", "auto-resize", "auto-skip", "auto-spin",
            "automatic", "autoterminate", "ax-event-list", "b-and", "b-exor", "b-left", "b-not", "b-or",
            "b-right", "b-xor", "background-color", "background-colour", "background-high",
            "background-low", "background-standard", "backward", "bar", "based", "basis", "beep", "before",
            "beginning", "bell", "binary", "binary-char", "binary-double", "binary-long", "binary-short", "bind", "bit",
            "bitmap", "bitmap-end", "bitmap-handle", "bitmap-number", "bitmap-raw-height",
            "bitmap-raw-width", "bitmap-scale", "bitmap-start", "bitmap-timer", "bitmap-trailing",
            "bitmap-width", "blank", "blink", "blinking", "block", "bold", "boolean", "bottom", "box", "boxed",
            "browsing", "busy", "buttons", "by", "byte",
            "c01", "c02", "c03", "c04", "c05", "c06", "c07", "c08", "c09", "c10", "c11", "c12",
            "calendar-font", "call", "called", "cancel", "cancel-button",
            "catch", "cbl", "cbl-ctr", "ccol", "cd", "cell", "cell-color", "cell-data", "cell-font",
            "cell-protection", "cells", "center", "centered", "centered-headings", "century-date", "century-day",
            "cf", "ch", "chain", "chaining", "changed", "char-varying", "character", "characters", "chart",
            "check-box", "checking", "class", "class-attributes", "class-control", "class-id", "class-object", "clear-selection", "cline", "clines",
            "clock-units", "close", "cobol", "code", "code-set", "coercion", "col", "collating", "color",
            "colors", "colour", "colours", "cols", "column", "column-color", "column-dividers", "column-font",
            "column-headings", "column-protection", "columns", "com-reg", "combo-box", "comma", "commit",
            "commitment", "common", "communication", "comp", "comp-0", "comp-1", "comp-2", "comp-3", "comp-4",
            "comp-5", "comp-6", "comp-x", "compression", "computational", "computational-0", "computational-1",
            "computational-2", "computational-3", "computational-4", "computational-5", "computational-6",
            "computational-x", "compute", "condition-value", "configuration", "console", "constant", "constrain",
            "constraints", "contains", "content", "continue", "control", "control-area", "controls", "controls-uncropped",
            "convention", "conversion", "convert", "converting", "copy", "copy-selection", "core-index", "corr",
            "corresponding", "count", "create", "creating", "crt", "crt-under", "csize", "csp", "currency",
            "current-date", "cursor", "cursor-col", "cursor-color", "cursor-frame-width", "cursor-row",
            "cursor-x", "cursor-y", "custom-attribute", "custom-print-template", "cycle", "cyl-index", "cyl-overflow",
            "dashed", "data", "data-columns", "data-pointer", "data-types", "database-key", "database-key-long",
            "date", "date-and-time", "date-compiled", "date-entry", "date-written", "day", "day-and-time",
            "day-of-week", "dbcs", "de", "debug", "debug-contents", "debug-item", "debug-line", "debug-name", "debug-sub-1",
            "debug-sub-2", "debug-sub-3", "debugging", "decimal", "decimal-point", "declaratives", "declare", "default", "default-button", "default-font", "definition", "delegate", "delegate-id",
            "delete", "delimited", "delimiter", "depending", "descending", "destination", "destroy", "detail", "dictionary",
            "disable", "disc", "disjoining", "disk", "disp", "display", "display-1", "display-columns",
            "display-format", "display-st", "divide", "divider-color", "dividers", "division", "dot-dash",
            "dotted", "double", "down", "drag-color", "draw", "drop", "drop-down", "drop-list",
            "duplicates", "dynamic", "ebcdic", "echo", "egcs", "egi", "eject", "element", "elementary", "else",
            "emi", "empty-check", "enable", "enabled", "end", "end-accept", "end-add", "end-call", "end-chain",
            "end-color", "end-compute", "end-delegate", "end-delete", "end-display", "end-divide", "end-evaluate", "end-if",
            "end-invoke", "end-json", "end-modify", "end-move", "end-multiply", "end-of-page", "end-perform", "end-read",
            "end-receive", "end-return", "end-rewrite", "end-search", "end-start", "end-string", "end-subtract", "end-sync",
            "end-try", "end-unstring", "end-wait", "end-write", "end-xml", "ending", "engraved", "ensure-visible",
            "enter", "entry", "entry-field", "entry-reason", "enum", "enum-id", "environment", "eol",
            "eop", "eos", "equal", "equals", "erase", "error", "escape", "escape-button", "esi", "evaluate", "event", "event-list",
            "event-pointer", "every", "examine", "exceeds", "exception", "exception-object", "exception-value", "excess-3", "exclude-event-list",
            "exclusive", "exec", "execute", "exhibit", "exit", "expand", "expands", "extend", "extended", "extended-search", "extension", "external", "external-form", "externally-described-key",
            "f", "factory", "false", "fd", "fh--fcd", "fh--keydef", "file", "file-control", "file-id", "file-limit", "file-limits", "file-name", "file-pos", "fill-color", "fill-color2", "fill-percent", "filler", "final",
            "finally", "finish-reason", "first", "fixed", "fixed-font", "fixed-width", "flat", "flat-buttons", "float",
            "float-extended", "float-long", "float-short", "floating", "font", "footing", "for", "foreground-color",
            "foreground-colour", "forever", "format", "frame", "framed", "free", "from", "full", "full-height", "function", "function-id", "function-pointer",
            "generate", "get", "getter", "giving", "global", "go", "go-back", "go-forward", "go-home", "go-search", "goback",
            "graphical", "greater", "grid", "grip", "group", "group-usage", "group-value",
            "handle", "has-children", "heading", "heading-color", "heading-divider-color", "heading-font",
            "heavy", "height", "height-in-cells", "help-id", "hidden-data",
            "high", "high-color", "high-value", "high-values", "highlight", "horizontal", "hot-track", "hscroll", "hscroll-pos",
            "i-o", "i-o-control", "icon", "id", "identification", "identified", "if", "ignore", "ignoring", "implements",
            "in", "independent", "index", "indexed", "indexer", "indexer-id", "indic", "indicate", "indicator",
            "indicators", "inheriting", "inherits", "initial", "initialize", "initialized", "initiate", "input",
            "input-output", "inquire", "insert", "insert-rows", "insertion-index", "inspect", "installation", "instance", "interface", "interface-id", "internal",
            "into", "intrinsic", "invalid", "invoke", "invoked", "is", "item", "item-bold", "item-id", "item-text", "item-to-add",
            "item-to-delete", "item-to-empty", "item-value", "iterator", "iterator-id",
            "japanese", "joined", "joining", "json", "json-code", "json-status", "just", "justified",
            "kanji", "kept", "key", "key-yy", "keyboard",
            "label", "label-offset", "large-font", "last", "last-row", "layout-data", "layout-manager",
            "leading", "leading-shift", "leave", "left", "left-justify", "left-text", "leftline", "length",
            "length-check", "less", "limit", "limits", "lin", "linage", "linage-counter"
            , "line", "line-counter", "lines", "lines-at-root", "link",
            "linkage", "list", "list-box", "lm-resize", "local-storage", "locale", "lock",
            "locking", "long-date", "low", "low-color", "low-value", "low-values", "lower", "lowered", "lowlight",
            "manual", "mass-update", "master-index", "max-height", "max-lines", "max-progress", "max-size",
            "max-text", "max-val", "max-width", "mdi-child", "mdi-frame", "medium-font", "memory", "menu", "merge", "message",
            "messages", "metaclass", "method", "method-id", "min-height", "min-lines", "min-size", "min-val", "min-width",
            "modal", "mode", "modeless", "modified", "modify", "modules", "monitor-pointer",
            "more-labels", "move", "multiline", "multiple", "multiply", "mutex-pointer",
            "name", "named", "national", "national-edited", "native", "navigate-url", "nchar", "negative", "nested",
            "net-event-list", "new", "newable", "next", "next-item", "no", "no-auto-default", "no-autosel", "no-box", "no-cell-drag",
            "no-close", "no-dividers", "no-echo", "no-f4", "no-focus", "no-group-tab", "no-key-letter", "no-search", "no-tab",
            "no-updown", "nominal", "none", "nonnumeric", "normal", "not", "note", "notify", "notify-change", "notify-dblclick",
            "notify-selchange", "nstd-reels", "null", "nullable", "nulls", "num-col-headings", "num-row-headings", "num-rows",
            "number", "numbers",
            "numeric", "numeric-edited", "numeric-fill",
            "o-fill", "object", "object-computer", "object-id", "object-reference", "object-storage", "occurs",
            "of", "off", "ok-button", "omitted", "on", "only",
            "oostackptr", "open", "operator", "operator-id", "optional", "options", "or", "order",
            "organization", "other", "otherwise", "output", "overflow", "overlap-left", "overlap-top",
            "overlapped", "overline", "override", "packed-decimal", "padding", "page", "page-counter", "page-setup", "page-size", "paged",
            "panel-index", "panel-style", "panel-text", "panel-widths", "paragraph", "params", "partial", "password", "perform",
            "permanent", "pf", "ph", "pic", "picture", "pixel", "pixels", "placement", "plus", "pointer", "pointer-32", "pop-up", "position",
            "position-shift", "positioning", "positive", "prefixing", "present", "previous", "print", "print-control", "print-no-prompt",
            "print-preview", "print-switch", "printer", "printer-1", "printing", "prior", "priority", "private", "procedure",
            "procedure-pointer", "procedures", "proceed", "process", "processing", "program", "program-id", "program-pointer",
            "progress", "prompt", "properties", "property", "property-id", "property-value", "protected", "prototype", "public", "purge",
            "push-button",
            "query-index", "queue", "quote", "quotes",
            "radio-button", "raise", "raised", "raising", "random", "range", "rd", "read", "read-only", "reading", "ready", "receive", "record",
            "record-data", "record-overflow", "record-to-add", "record-to-delete", "recording", "records", "recursive", "redefine", "redefines", "redefinition",
            "reel", "reference", "references", "refresh", "region-color", "relation", "relative", "release", "reload", "remainder", "remarks",
            "removal", "renames", "reorg-criteria", "repeated", "replace", "replacing", "report", "reporting", "reports", "repository",
            "required", "reread", "rerun", "reserve", "reset", "reset-grid", "reset-list", "reset-tabs", "resident", "resizable", "restricted", "resume",
            "retry", "return", "return-code", "returning", "reverse", "reverse-video", "reversed", "rewind", "rewrite", "rf", "rh",
            "right", "right-align", "right-justify", "rimmed", "rollback", "rolling", "rounded", "row-color", "row-color-pattern",
            "row-dividers", "row-font", "row-headings", "row-protection", "run",
            "s", "s01", "s02", "s03", "s04", "s05", "same", "save-as", "save-as-no-prompt",
            "screen", "scroll", "scroll-bar", "sd", "search", "search-options", "search-text", "seconds", "section", "secure",
            "security", "seek", "segment",
            "segment-limit", "select", "select-all", "selection-index", "selection-text", "self", "self-act", "selfclass", "semaphore-pointer",
            "send", "sentence", "separate", "separation",
            "sequence", "sequential", "service", "set", "setter", "shading", "shadow", "sharing", "shift-in",
            "shift-out", "short-date", "show-lines", "show-none",
            "show-sel-always", "sign", "signed", "signed-int", "signed-long", "signed-short", "size", "skip1",
            "skip2", "skip3", "small-font", "sort", "sort-control",
            "sort-core-size", "sort-file-size", "sort-merge", "sort-message", "sort-mode-size", "sort-option",
            "sort-order", "sort-return", "sort-tape", "sort-tapes",
            "sort-work", "source", "source-computer", "sources", "space", "space-fill", "spaces",
            "special-names", "spinner", "square", "standard", "standard-1",
            "standard-2", "standard-3", "start", "start-x", "start-y",
            "starting", "static", "static-list", "status", "status-bar", "status-text", "step", "stop", "stop-browser",
            "string", "strong", "style",
            "sub-queue-1", "sub-queue-2", "sub-queue-3", "subfile",
            "subtract", "subwindow", "suffixing", "sum", "super", "suppress", "symbol", "symbolic",
            "sync", "synchronized", "sysin", "sysipt", "syslst", "sysout", "syspch", "syspunch", "system", "system-default", "system-info",
            "tab", "tab-control", "tab-to-add", "tab-to-delete", "table", "tally", "tallying", "tape", "tapes",
            "temporary", "terminal", "terminal-info", "terminate",
            "termination-value", "test", "text", "than", "then", "thread", "thread-local", "thread-local-storage",
            "thread-pointer", "through", "thru", "thumb-position", "tiled-headings", "time",
            "time-of-day", "time-out", "timeout", "times",
            "title", "title-bar", "title-position", "to", "tool-bar", "top", "totaled", "totaling",
            "trace", "track-area", "track-limit", "track-thumb", "tracks", "traditional-font", "trailing", "trailing-shift", "trailing-sign",
            "transaction", "transform", "transparent", "transparent-color", "tree-view", "true", "try", "type", "typedef",
            "u", "ucs-4", "underline", "underlined", "unequal", "unframed", "unit", "units", "universal", "unlock",
            "unsigned", "unsigned-int", "unsigned-long", "unsigned-short", "unsorted",
            "unstring", "until", "up", "update", "upon", "upper", "upsi-0", "upsi-1", "upsi-2", "upsi-3", "upsi-4",
            "upsi-5", "upsi-6", "upsi-7", "usage", "use", "use-alt", "use-return", "use-tab", "user", "user-colors",
            "user-default", "user-gray", "user-white", "using", "utf-16", "utf-8",
            "v", "valid", "validate", "value", "value-format", "values", "valuetype", "valuetype-id",
            "variable", "variant", "varying", "vertical", "very-heavy", "virtual-width", "visible",
            "volatile", "vpadding", "vscroll", "vscroll-bar", "vscroll-pos", "vtop",
            "wait", "web-browser", "when", "when-compiled", "where", "width", "width-in-cells",
            "window", "with", "words", "working-storage", "wrap",
            "write", "write-only", "write-verify", "writing",
            "x", "xml", "xml-code", "xml-event", "xml-ntext", "xml-schema", "xml-text",
            "y", "yielding", "yyyyddd", "yyyymmdd",
            "zero", "zero-fill", "zeroes", "zeros"
    };

    /**
     * This method is used to check if a typed reserved keyword exists in the list of reserved keywords.
     *
     * @param word The reserved keyword to be found.
     * @return True if the word is a reserved keyword, False otherwise.
     */
    public static boolean rwExists(String word) {
        // Arrays.binarySearch returns the match index on a hit and a negative value (minus the
        // insertion point, minus one) on a miss, so any non-negative result means the word is
        // reserved. For example, "END_IF" normalizes to "end-if" and returns true, and
        // "Working_Storage" becomes "working-storage" and returns true. "endif" falls between
        // "end-xml" and "ending" and returns false. A null word throws NullPointerException inside
        // normalize.
        return Arrays.binarySearch(rwSortedArray, normalize(word)) >= 0;
    }

    /**
     * The method is used to transform a string to lowercase and replace '_' with '-'.
     *
     * @param word Input string to be normalized.
     * @return the normalized input string.
     */
    public static String normalize(String word) {
        // Only case and underscores are changed, so every table entry must be stored in lowercase
        // with hyphens. An entry holding an uppercase letter or an underscore could never match.
        // Spaces and other characters pass through untouched, so " add" is not found.
        return word.toLowerCase().replace('_', '-');
    }
}
