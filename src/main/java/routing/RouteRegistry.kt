package routing

class RouteRegistry
