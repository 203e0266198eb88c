package com.ixdelor.demo.nfc;

public final class R {
   private R() {}
}
