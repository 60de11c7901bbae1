package com.jallalix;

public final class R {
  private R() {}
}
