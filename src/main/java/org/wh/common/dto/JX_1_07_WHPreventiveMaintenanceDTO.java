package org.wh.common.dto;

/**
 * The service intervals of a vehicle for JX 1.07 clients; the same fields as the older form.
 */
public class JX_1_07_WHPreventiveMaintenanceDTO extends WHPreventiveMaintenanceDTO {
}
