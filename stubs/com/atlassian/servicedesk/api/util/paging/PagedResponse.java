// Stand-in for the host's API.
package com.atlassian.servicedesk.api.util.paging;

import java.util.Iterator;
import java.util.List;

public class PagedResponse<T> implements Iterable<T> {
	private final List<T> results;
	private final boolean hasNextPage;

	public PagedResponse(List<T> results, boolean hasNextPage) {
		this.results = results;
		this.hasNextPage = hasNextPage;
	}

	@Override
	public Iterator<T> iterator() {
		return results.iterator();
	}

	public boolean hasNextPage() {
		return hasNextPage;
	}
}
