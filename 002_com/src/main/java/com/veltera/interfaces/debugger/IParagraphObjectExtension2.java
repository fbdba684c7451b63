package com.veltera.interfaces.debugger;

public interface IParagraphObjectExtension2 {
}
