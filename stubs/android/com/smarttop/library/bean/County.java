package com.smarttop.library.bean;

/**
 * Stands in for the smarttop address selector's County bean: its name.
 */
public class County {
    public String name;
}
