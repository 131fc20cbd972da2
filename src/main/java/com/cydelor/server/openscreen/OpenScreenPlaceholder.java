package com.cydelor.server.openscreen;

/*package*/ class OpenScreenPlaceholder {
}
