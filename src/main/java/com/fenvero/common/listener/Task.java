/*
 * A single unit of work with no arguments and no result, started by run().
 */
package com.fenvero.common.listener;

public interface Task {
  void run();
}
