package com.smarttop.library.bean;

/**
 * Stands in for the smarttop address selector's Street bean: its name.
 */
public class Street {
    public String name;
}
