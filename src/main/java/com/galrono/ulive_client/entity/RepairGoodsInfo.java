/*
 * Declares no members of its own, so it carries only what BaseSelectInfo provides.
 */
package com.galrono.ulive_client.entity;

public class RepairGoodsInfo extends BaseSelectInfo {
}
