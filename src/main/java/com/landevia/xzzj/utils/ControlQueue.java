/*
 * A first-in, first-out queue over a LinkedList: enQueue appends at the tail, while deQueue and
 * QueuePeek work at the head.
 */
package com.landevia.xzzj.utils;

import java.util.LinkedList;

public class ControlQueue {
	private LinkedList list;
 
	public ControlQueue() {
		list = new LinkedList();
	}
 
	/**
	 * 判断队列是否为空
	 */
	public boolean QueueEmpty() {
		return list.isEmpty();
	}
 
	/**
	 * 获取队长度
	 */
	public int QueueLength() {
		return list.size();
	}
 
	/**
	 * 元素入队
	 */
	public void enQueue(Object element) {
		list.addLast(element);
	}
 
	/**
	 * 获取头部元素
	 */
	public Object QueuePeek() {
		// Unlike deQueue, this throws NoSuchElementException when the queue is empty.
		return list.getFirst();
	}
 
	/**
	 * 移除头部元素
	 */
	public Object deQueue() {
		if (!list.isEmpty()) {
			return list.removeFirst();
		} else {
			return "队列为空";
		}
	}
	
	/**
	 * 清空队列
	 */
	public void clear(){
		list.clear();
	}
}
