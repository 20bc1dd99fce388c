<h1>History of <c:out value="${root}/${path}"/></h1>
<p>${historyCount} backups</p>
<c:forEach var="date" items="${historyList}">
<c:url var="query" value=""><c:param name="root" value="${root}"/><c:param name="path" value="${path}"/><c:param name="date" value="${date}"/></c:url>
<p>${date} <a href="<c:url value="/history/changes${query}"/>">changes</a> <a href="<c:url value="/history/download${query}"/>">download</a></p>
</c:forEach>
