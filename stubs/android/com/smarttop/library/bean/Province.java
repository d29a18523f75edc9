package com.smarttop.library.bean;

/**
 * Stands in for the smarttop address selector's Province bean: its name.
 */
public class Province {
    public String name;
}
