package org.wh.server.frontend.result;

import org.wh.server.WHBaseBusiness;

/**
 * Base of the result view business classes (stocked lines, all product lines, supplier); they use
 * only the caller's account, location and connection that WHBaseBusiness holds.
 */
public abstract class WHViewResultsBaseBusiness extends WHBaseBusiness {
}
